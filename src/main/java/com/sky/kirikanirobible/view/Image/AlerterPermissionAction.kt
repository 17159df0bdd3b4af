/*
 * Click handler that saves a screenshot to storage for the tapped item, checking the write-storage
 * permission first on Android M and newer. It records the index, then does one of three things:
 * raises the alertr flag for a rationale dialog, requests the permission, or runs the capture
 * sequence. The capture sequence hides buttons through buttonHider and waits 500 ms before
 * screenshotState.capture(). It then saves utils.screenshotBitmap and shows the buttons again
 * after 3000 ms.
 */
package com.sky.kirikanirobible.view.image

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.TextQuotes.saveMediaToStorage1
import com.sky.kirikanirobible.view.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

internal class AlerterPermissionAction(private val selectedIndex: MutableState<Int>, private val index: Int, private val mainActivity: MainActivity, private val alertr: MutableState<Boolean>, private val buttonHider: MutableState<Boolean>, private val context: Ref.ObjectRef<Context>, private val coroutineScope: CoroutineScope, private val screenshotState: ScreenshotState) : () -> Unit {
    override operator fun invoke() {
        // Set before any branch, so the selected index is updated even when only the rationale
        // dialog or the permission request follows.
        selectedIndex.value = index
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each branch that does not capture ends in requestPermissions with request code 100.
            // The activity's permission-result callback receives that code.
            if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // When the system reports that a rationale should be shown, only the alertr flag
                // is raised. Nothing is requested or captured on this path.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) alertr.value = true else {
                    if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        buttonHider.value = false
                        // The 500 ms delay lets the hidden-button state be posted before capture
                        // runs on the coroutine scope.
                        Handler(Looper.getMainLooper()).postDelayed({
                            coroutineScope.launch {
                                screenshotState.capture()
                                // The bitmap is read from the shared utils.screenshotBitmap after
                                // capture() returns. If it is null, nothing is saved and no
                                // message is shown.
                                val screenshotBitmap: Bitmap? = utils.screenshotBitmap
                                if (screenshotBitmap != null) {
                                    saveMediaToStorage1(screenshotBitmap, mainActivity)
                                }
                            }
                        }, 500)
                        // Buttons return 3000 ms after the click, on a timer independent of
                        // whether capture and save have finished.
                        Handler(Looper.getMainLooper()).postDelayed({ coroutineScope.launch { buttonHider.value = true } }, 3000)
                    } else ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        100
                    )
                }
            } else if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                buttonHider.value = false
                Handler(Looper.getMainLooper()).postDelayed({
                    coroutineScope.launch {
                        screenshotState.capture()
                        val screenshotBitmap: Bitmap? = utils.screenshotBitmap
                        if (screenshotBitmap != null) {
                            saveMediaToStorage1(screenshotBitmap, mainActivity)
                        }
                    }
                }, 500)
                Handler(Looper.getMainLooper()).postDelayed({ coroutineScope.launch { buttonHider.value = true } }, 3000)
                // The toast appears at once, before the delayed capture has started.
                Toast.makeText(context.element, "Loading...", Toast.LENGTH_SHORT).show()
            } else ActivityCompat.requestPermissions(
                mainActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                100
            )
        } else {
            // Below Android M there is no runtime permission check, so the capture sequence runs
            // directly.
            buttonHider.value = false
            Handler(Looper.getMainLooper()).postDelayed({
                coroutineScope.launch {
                    screenshotState.capture()
                    val screenshotBitmap: Bitmap? = utils.screenshotBitmap
                    if (screenshotBitmap != null) {
                        saveMediaToStorage1(screenshotBitmap, mainActivity)
                    }
                }
            }, 500)
            Handler(Looper.getMainLooper()).postDelayed({ coroutineScope.launch { buttonHider.value = true } }, 3000)
            Toast.makeText(context.element, "Loading...", Toast.LENGTH_SHORT).show()
        }
    }
}
