/*
 * Holds the activity and a reference to a Boolean state, and composes BannerAdView with that state
 * read from adchanger's element during composition.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

class BannerAdContentInList(
    private val mainActivity: MainActivity,
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>
) {

    @Composable
    fun Content() {
        BannerAdView(mainActivity, adchanger.element)
    }
}
