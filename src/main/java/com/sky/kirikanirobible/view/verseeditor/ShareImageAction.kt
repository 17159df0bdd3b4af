/*
 * Click callback that disables its menu item, captures and shares a screenshot after 500 ms, and
 * re-enables the item 4000 ms after the click.
 */
package com.sky.kirikanirobible.view.verseeditor

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareImageAction(
	private val buttonclick: Ref.ObjectRef<MutableState<Boolean>>,
	private val coroutineScope: CoroutineScope,
	private val screenshotState: ScreenshotState,
	private val mainActivity: MainActivity,
) : () -> Unit {

	override fun invoke() {
		// Disabling first stops repeated taps from queuing overlapping shares.
		buttonclick.element.value = false

		Handler(Looper.getMainLooper()).postDelayed(
			{
				buttonclick.element.value = true
			},
			4000
		)
		Handler(Looper.getMainLooper()).postDelayed(
			{
				coroutineScope.launch {
					screenshotState.capture()
					val bitmap = utils.getScreenshotBitmap()
					// A null bitmap shares nothing, and the item is still re-enabled by the
					// earlier post.
					if (bitmap != null) {
						utils.shareImageBitmap(bitmap, "", mainActivity)
					}
				}
			},
			500
		)
	}
}
