/*
 * On click, clears the hide flag, captures and shares a screenshot 500 ms later, and sets the flag
 * back 4000 ms after the click.
 */
package com.sky.kirikanirobible.view.verseeditor

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareAndHideAction(
	private val hide: MutableState<Boolean>,
	private val coroutineScope: CoroutineScope,
	private val screenshotState: ScreenshotState,
	private val mainActivity: MainActivity,
) : () -> Unit {

	override fun invoke() {
		hide.value = false
		// The delay lets the cleared flag reach the screen before the capture.
		Handler(Looper.getMainLooper()).postDelayed(
			{
				coroutineScope.launch {
					screenshotState.capture()
					val bitmap = utils.getScreenshotBitmap()
					if (bitmap != null) {
						utils.shareImageBitmap(bitmap, "", mainActivity)
					}
				}
			},
			500
		)

		// Both delays count from the click, not from the end of the capture.
		Handler(Looper.getMainLooper()).postDelayed(
			{
				hide.value = true
			},
			4000
		)
	}
}
