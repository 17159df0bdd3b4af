/*
 * Share-button handler. It flips a shared flag, then after 800 ms on the main thread captures a
 * screenshot and shares the bitmap through utils with the activity.
 */
package com.sky.kirikanirobible.view

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.MainActivity

import kotlin.jvm.functions.Function0

class ShareScreenshotClick(
    private val rem: MutableState<Boolean>,
    private val screenshotState: ScreenshotState,
    private val mainActivity: MainActivity
) :
    Function0<Unit> {
    override fun invoke() {
        // The flag is toggled rather than set, so each tap alternates its value.
        rem.value = !rem.value
        // Capture and share the screenshot after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            screenshotState.capture()
            val screenshotBitmap = utils.screenshotBitmap
            // This relies on capture having stored a bitmap in utils.screenshotBitmap; if it is
            // null, the non-null assertion throws.
            utils.shareImageBitmap(screenshotBitmap!!, "", mainActivity)
        }, 800L)
    }
}
