// Replacement for kapture (com.kpstv.compose.kapture, not served here): draws the attached composable's view into a Bitmap.
package com.kpstv.compose.kapture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import kotlin.math.roundToInt

class ScreenshotController internal constructor(private val view: View) {
    internal var coordinates: LayoutCoordinates? = null

    /** Draws the compose view holding the attached node and crops it to the node's bounds. Call on the main thread. */
    suspend fun captureScreenshot(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Result<Bitmap> = runCatching {
        val coords = coordinates?.takeIf { it.isAttached } ?: error("No composable attached to this controller")
        val whole = Bitmap.createBitmap(view.width, view.height, config)
        view.draw(Canvas(whole))
        val b = coords.boundsInRoot()
        val left = b.left.roundToInt().coerceIn(0, view.width)
        val top = b.top.roundToInt().coerceIn(0, view.height)
        val right = b.right.roundToInt().coerceIn(left, view.width)
        val bottom = b.bottom.roundToInt().coerceIn(top, view.height)
        check(right > left && bottom > top) { "The attached composable has no visible area" }
        Bitmap.createBitmap(whole, left, top, right - left, bottom - top)
    }
}

@Composable
fun rememberScreenshotController(): ScreenshotController {
    val view = LocalView.current
    return remember(view) { ScreenshotController(view) }
}

fun Modifier.attachController(controller: ScreenshotController): Modifier =
    onGloballyPositioned { controller.coordinates = it }
