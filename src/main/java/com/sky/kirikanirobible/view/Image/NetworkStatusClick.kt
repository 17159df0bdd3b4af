/*
 * A no-argument callback that checks connectivity against the activity and writes the result into
 * the shared Boolean state, so anything reading that state sees the new value.
 */
package com.sky.kirikanirobible.view.Image

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.checkForInternet
import kotlin.jvm.internal.Ref

class NetworkStatusClick(private val networkStatus: Ref.ObjectRef<MutableState<Boolean>>,
                         private val mainActivity: MainActivity): () -> Unit {
    override fun invoke() {
        networkStatus.element.value = checkForInternet(mainActivity)
    }
}
