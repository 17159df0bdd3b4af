/*
 * Builds a clipboard copy as a no-argument function. Each public constructor captures its
 * arguments in a lambda, the private constructor stores that lambda, and invoke runs it on every
 * call. Nothing is read until the action runs, so view model data, states and Ref contents are
 * taken as they are at click time.
 */
package com.sky.kirikanirobible.view

import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

// One copy action per call shape: the daily verse, the home reader sheet and a verse list in a Ref.
class CopyVerseAction private constructor(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()

    /**
     * Daily-verse form: copies only the verse text that verseViewModel finds for the entry's book,
     * chapter and verse, with no reference line. Index must be within getdata().
     */
    constructor(
        clipboardManager: ClipboardManager,
        verseViewModel: verse_viewModel,
        verseOfTheDayViewModel: verse_of_the_day_viewModel,
        index: Int,
        mainActivity: MainActivity
    ) : this({
        val values = verseOfTheDayViewModel.getdata()[index]
        clipboardManager.setText(
            AnnotatedString(
                text = verseViewModel.getverse(
                    values.book_Id,
                    values.chapter,
                    values.verse.toInt()
                )
            )
        )
        // Only this form and the list form show a toast after setText.
        Toast.makeText(mainActivity, "Copied Successfully.", Toast.LENGTH_SHORT).show()
    })

    /**
     * Home reader sheet form: it shows no toast, and it switches two shared flags before it writes
     * the clipboard.
     */
    constructor(
        adchanger: Ref.ObjectRef<MutableState<Boolean>>,
        homeText: Ref.ObjectRef<MutableState<Boolean>>,
        bibleViewModels: Ref.ObjectRef<BibleViewModel>,
        booknum: MutableState<Int>,
        chapernum: MutableState<Int>,
        verseIndex: MutableState<Int>,
        verseContent: MutableState<String>,
        clipboardManager: ClipboardManager
    ) : this({
        // Sets adchanger's state to false and homeText's state to true, which recomposes every
        // reader of those states.
        adchanger.element.value = false
        homeText.element.value = true
        // Stored indices are zero-based and shown one-based. Book name "X" with chapter 2 and
        // verse 4 gives "X 3 : 5", then a blank line, then the verse content.
        clipboardManager.setText(
            AnnotatedString(
                bibleViewModels.element.getBookname(booknum.value) + " " + (chapernum.value + 1) + " : " +
                    (verseIndex.value + 1) + "\n\n" + verseContent.value
            )
        )
    })

    constructor(
        clipboardManager: ClipboardManager,
        allContentByBook: Ref.ObjectRef<out List<verse>?>,
        index: Int,
        mainActivity: MainActivity
    ) : this({
        // Copies the verse content alone. Throws if the Ref is empty or the index is out of range.
        clipboardManager.setText(AnnotatedString(allContentByBook.element!![index].content))
        Toast.makeText(
            mainActivity, "Verse Copyed", Toast.LENGTH_SHORT
        ).show()
    })
}
