package com.sky.kirikanirobible.view.TextQuotes

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for one quote. It records the selection, then hides the button, captures the
 * screen and saves it, once write-storage permission allows (asked for below Android 10 only).
 */
class SelectAndCaptureAction(
    private val selectedIndexState: MutableState<Int>, // Mutable state for the selected index
    private val index: Int, // Index to set as selected
    private val mainActivity: MainActivity, // Reference to the MainActivity
    private val alertState: MutableState<Boolean>, // Mutable state for alert visibility
    private val buttonHider: MutableState<Boolean>, // Mutable state for button visibility
    private val context: Ref.ObjectRef<Context>, // Reference to the context
    private val coroutineScope: CoroutineScope, // Coroutine scope for launching coroutines
    private val screenshotState: ScreenshotState // ScreenshotState object for capturing screenshots
) : () -> Unit {

    /**
     * Permission requests use request code 100. The result goes to MainActivity's permission
     * callback, not here, so a tap that triggers a request captures nothing.
     */
    override fun invoke() {
        // This is set before any permission branch, so the selection is kept even when only a
        // rationale alert or a permission request follows.
        selectedIndexState.value = index // Set selected index

        // Handle permission checks and actions based on SDK version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // For Android SDK version 23 to 28, where saving writes the public folder

            if (ActivityCompat.checkSelfPermission(mainActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Permission denied
                if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Explain rationale for permission request
                    alertState.value = true
                } else {
                    // Check the permission again before requesting it
                    if (ActivityCompat.checkSelfPermission(mainActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted
                        buttonHider.value = false // Hide button

                        // Capture screenshot after a delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            // This runs 500 ms after the button is hidden, which gives that state
                            // change time to take effect before the capture.
                            coroutineScope.launch {
                                screenshotState.capture() // Capture screenshot
                                // The bitmap is read after capture returns. If it is null, nothing
                                // is saved, but the button still comes back.
                                val bitmap = utils.screenshotBitmap // Retrieve captured bitmap
                                if (bitmap != null) {
                                    saveMediaToStorage1(bitmap, mainActivity) // Save bitmap to storage
                                }
                            }
                        }, 500) // Delay before capturing screenshot

                        // Show button after a delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            coroutineScope.launch {
                                // The button is restored 3000 ms after hiding, whether or not the
                                // capture or save has finished.
                                buttonHider.value = true // Show button
                            }
                        }, 3000) // Delay before showing button
                    } else {
                        // Request permission
                        ActivityCompat.requestPermissions(mainActivity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                    }
                }
            } else {
                // Permission already granted
                if (ActivityCompat.checkSelfPermission(mainActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    buttonHider.value = false // Hide button

                    // Capture screenshot after a delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        coroutineScope.launch {
                            screenshotState.capture() // Capture screenshot
                            val bitmap = utils.screenshotBitmap // Retrieve captured bitmap
                            if (bitmap != null) {
                                saveMediaToStorage1(bitmap, mainActivity) // Save bitmap to storage
                            }
                        }
                    }, 500) // Delay before capturing screenshot

                    // Show button after a delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        coroutineScope.launch {
                            buttonHider.value = true // Show button
                        }
                    }, 3000) // Delay before showing button
                    // The toast shows at once, before the 500 ms capture delay has passed.
                    Toast.makeText(context.element, "Loading...", Toast.LENGTH_SHORT).show() // Show toast message
                } else {
                    // Request permission
                    ActivityCompat.requestPermissions(mainActivity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                }
            }
        } else {
            // For Android SDK version below 23, and from 29 on, where saving goes through MediaStore
            buttonHider.value = false // Hide button

            // Capture screenshot after a delay
            Handler(Looper.getMainLooper()).postDelayed({
                // Below API 23 storage permission is granted at install, and from API 29 saving
                // needs none, so the capture goes ahead with no check.
                coroutineScope.launch {
                    screenshotState.capture() // Capture screenshot
                    val bitmap = utils.screenshotBitmap // Retrieve captured bitmap
                    if (bitmap != null) {
                        saveMediaToStorage1(bitmap, mainActivity) // Save bitmap to storage
                    }
                }
            }, 500) // Delay before capturing screenshot

            // Show button after a delay
            Handler(Looper.getMainLooper()).postDelayed({
                coroutineScope.launch {
                    buttonHider.value = true // Show button
                }
            }, 3000) // Delay before showing button
            Toast.makeText(context.element, "Loading...", Toast.LENGTH_SHORT).show() // Show toast message
        }
    }
}
