package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

class CopyVerseAction(
    private val clipboardManager: ClipboardManager,
    private val allContentByBook: Ref.ObjectRef<List<verse>?>,
    private val index: Int,
    private val mainActivity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        // The verse is looked up at tap time, so the holder must still be non-null and hold this
        // index, or this throws.
        clipboardManager.setText(AnnotatedString(allContentByBook.element!![index].content))
        Toast.makeText(
            mainActivity, "Verse Copyed", Toast.LENGTH_SHORT
        ).show()
    }
}
