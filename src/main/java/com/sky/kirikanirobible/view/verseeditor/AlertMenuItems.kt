/*
 * Renders two dropdown menu entries inside a ColumnScope: one shares a verse as plain text and one
 * shares a screenshot as an image. Each entry's enabled flag lives in a Ref.ObjectRef box that is
 * handed to its click action. The action sets the flag false on click and true again after a
 * delay, so the entry stays disabled while its share runs. invoke must run inside composition with
 * the caller's Composer.
 */
package com.sky.kirikanirobible.view.verseeditor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ScreenshotState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal class AlertMenuItems(
	private val textsharehandle: Ref.ObjectRef<MutableState<Boolean>>,
	private val buttonclick: Ref.ObjectRef<MutableState<Boolean>>,
	private val versevalue: List<verse>,
	private val indextext: String?,
	private val mainActivity: MainActivity,
	private val coroutineScope: CoroutineScope,
	private val screenshotState: ScreenshotState,
) {

	@androidx.compose.runtime.Composable
	operator fun invoke(
		columnScope: ColumnScope,
		composer: Composer,
		changed: Int
	) {
		// Skip recomposition when nothing relevant changed
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				// Start and end trace calls sit under the same check so each started section is
				// closed.
				traceEventStart(
					-1203123800, changed, -1,
					"com.sky.kirikanirobible.view.verseeditor.alertpopup.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (imageeditingpage.kt:2607)"
				)
			}
			// Reading the state here ties this menu item to it, so it recomposes when the action
			// re-enables it.
			val isEnabled = textsharehandle.element.value
			DropdownMenuItem(
				onClick = ShareTextAction(
					textsharehandle = textsharehandle,
					versevalue = versevalue,
					indextext = indextext,
					mainActivity = mainActivity
				)
				,
				enabled = isEnabled,
				content = com.sky.kirikanirobible.view.ShareAsTextLabel
			)
			val isImageEnabled = buttonclick.element.value
			DropdownMenuItem(
				onClick = ShareImageAction(
					buttonclick = buttonclick,
					coroutineScope = coroutineScope,
					screenshotState = screenshotState,
					mainActivity = mainActivity
				)
				,
				enabled = isImageEnabled,
				content = com.sky.kirikanirobible.view.ShareAsImageLabel
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
