/*
 * Copies the current shared text to the clipboard when run as a click callback, after first
 * showing a short confirmation toast.
 */
package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

class MyLibraryCopyAction(
    private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager,
    private var sharer: Ref.ObjectRef<String>
) : () -> Unit {
    override operator fun invoke() {
        Toast.makeText(mainActivity, "Copied Successfully.", Toast.LENGTH_SHORT).show()
        // sharer.element is read only here, so this copies whatever the ref holds when the action
        // runs, not when it was built.
        clipboardManager.setText(AnnotatedString(sharer.element))
    }
}
