package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

/**
 * A [Function0] that copies the selected verse's content to the system clipboard.
 *
 * ### Parameters
 * - [clipboardManager]: The [ClipboardManager] used to place the text in the clipboard
 * - [allOldBook]: The reference holding the list of currently visible verses
 * - [index]: The index of the verse to copy within [allOldBook]
 * - [mainActivity]: The hosting [MainActivity] instance for the [Toast] UI
 *
 * ### Usage
 * Copies the verse to the device clipboard and shows a [Toast] confirming "Verse Copyed".
 */
internal class CopyVerseClick(
     private val clipboardManager: ClipboardManager,
     private val allOldBook: Ref.ObjectRef<List<verse>>,
     private val index: Int,
     private val mainActivity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        // The index was fixed at construction, but the list is read through the reference at click
        // time. The index must still fall within the current list, or this throws
        // IndexOutOfBoundsException.
        clipboardManager.setText(AnnotatedString(allOldBook.element[index].content))
        Toast.makeText(mainActivity, "Verse Copyed", Toast.LENGTH_SHORT).show()
    }
}
