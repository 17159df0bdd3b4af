/*
 * Callback with no arguments that hides an alert by setting the Boolean state held in alertState's
 * element to false.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class DismissAlertAction(
    private val alertState: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
    override fun invoke() {
        alertState.element.value = false
    }
}
