package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

class CopyVerseAction(
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val homeText: Ref.ObjectRef<MutableState<Boolean>>,
    private val bibleViewModels: Ref.ObjectRef<BibleViewModel>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val verseContent: MutableState<String>,
    private val clipboardManager: ClipboardManager
) : Function0<Unit> {
    override fun invoke() {
        adchanger.element.value = false
        homeText.element.value = true
        // Indices are zero-based. Book index 0, chapernum 2 and verseIndex 4 give "<name> 3 : 5",
        // two newlines, then the verse text.
        clipboardManager.setText(
            AnnotatedString(
                bibleViewModels.element.getBookname(booknum.value) + " " + (chapernum.value + 1) + " : " +
                    (verseIndex.value + 1) + "\n\n" + verseContent.value
            )
        )
    }
}
