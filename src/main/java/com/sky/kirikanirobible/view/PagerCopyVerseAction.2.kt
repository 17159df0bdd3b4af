package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity

/**
 * Copies verses[index] to the clipboard and shows a short toast. The index must be within the
 * bounds of verses.
 */
internal class PagerCopyVerseAction(
    private val clipboardManager: ClipboardManager,
    private val verses: List<verse>,
    private val index: Int,
    private val mainActivity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        clipboardManager.setText(AnnotatedString(verses[index].content))
        Toast.makeText(mainActivity, "Verse Copyed", Toast.LENGTH_SHORT).show()
    }
}
