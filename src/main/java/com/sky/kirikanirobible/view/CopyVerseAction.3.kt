package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Click handler. The index is fixed when the handler is built, but the list is read from the ref
 * only on click. An index outside the current list throws.
 */
class CopyVerseAction(
    private val clipboardManager: ClipboardManager,
    private val allBooksContent:Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val mainActivity: MainActivity
) :
    Function0<Unit> {
    override fun invoke() {
        clipboardManager.setText(AnnotatedString(allBooksContent.element[index].content))
        Toast.makeText(mainActivity, "Verse Copyed", Toast.LENGTH_SHORT).show()
    }
}
