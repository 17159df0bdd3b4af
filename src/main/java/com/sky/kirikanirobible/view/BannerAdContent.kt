/*
 * Wraps a composable banner ad: Content reads the MutableState held in adchanger's element each
 * time it composes and passes it, with the activity, to BannerAdView.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

class BannerAdContent(
    private val mainActivity: MainActivity,
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>
) {

    @Composable
    fun Content() {
        BannerAdView(mainActivity, adchanger.element)
    }
}
