package com.sky.kirikanirobible.view

import android.widget.Toast

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

class CopyVerseAction(
    private val clipboardManager: ClipboardManager,
    private val verseViewModel: verse_viewModel,
    private val verseOfTheDayViewModel: verse_of_the_day_viewModel,
    private val index: Int,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Throws if index is past the end of getdata().
        val values = verseOfTheDayViewModel.getdata()[index]
        // The verse string is parsed to Int. A non-numeric verse throws before anything is copied,
        // so no toast appears.
        clipboardManager.setText(
            AnnotatedString(
                text = verseViewModel.getverse(
                    values.book_Id,
                    values.chapter,
                    values.verse.toInt()
                )
            )
        )
        Toast.makeText(mainActivity, "Copied Successfully.", Toast.LENGTH_SHORT).show()
    }
}
