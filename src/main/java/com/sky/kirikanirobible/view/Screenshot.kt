/*
 * ScreenshotBox records the hosting View and its own window bounds after every layout pass, and
 * capture() later draws the whole root view into a bitmap shifted so that only that region
 * remains. capture() therefore depends on at least one layout pass; before that, it returns a 1x1
 * bitmap and stores null. Screenshot only forwards to ScreenshotBox with its arguments reordered.
 */
package com.sky.kirikanirobible.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import kotlin.math.roundToInt

// Captures the window region of a ScreenshotBox/Screenshot into a Bitmap (also kept in utils.screenshotBitmap).
class ScreenshotState {
    internal var view: View? = null
    internal var bounds: Rect? = null

    fun capture(bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
        val root = view?.rootView
        val area = bounds
        // Bounds narrower or shorter than one pixel would round to a zero-sized bitmap, so they
        // take the fallback path.
        val bitmap = if (root != null && area != null && area.width >= 1f && area.height >= 1f) {
            // For example, bounds at left 20, top 100, width 300.4 and height 200.6 give a 300x201
            // bitmap, and the canvas shifts by (-20, -100) so the box's corner lands at the
            // origin.
            Bitmap.createBitmap(area.width.roundToInt(), area.height.roundToInt(), bitmapConfig).also {
                val canvas = Canvas(it)
                canvas.translate(-area.left, -area.top)
                root.draw(canvas)
            }
        } else null
        utils.screenshotBitmap = bitmap
        // The shared field gets null on failure, but callers still receive a blank 1x1 bitmap.
        return bitmap ?: Bitmap.createBitmap(1, 1, bitmapConfig)
    }
}

@Composable
fun ScreenshotBox(modifier: Modifier = Modifier, screenshotState: ScreenshotState, content: @Composable () -> Unit) {
    val view = LocalView.current
    // The callback runs again whenever the box moves or resizes, so a later capture uses current
    // bounds.
    Box(modifier.onGloballyPositioned {
        screenshotState.view = view
        screenshotState.bounds = it.boundsInWindow()
    }) {
        content()
    }
}

@Composable
fun Screenshot(state: ScreenshotState, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    ScreenshotBox(modifier = modifier, screenshotState = state, content = content)
}
