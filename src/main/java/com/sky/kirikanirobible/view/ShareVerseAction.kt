package com.sky.kirikanirobible.view

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

class ShareVerseAction(
    private val bibleViewModel: BibleViewModel,
    private val verseOfTheDayViewModel: verse_of_the_day_viewModel,
    private val index: Int,
    private val verseViewModel: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val values = verseOfTheDayViewModel.getdata()[index]

        // Chapter and verse are zero-based, so 1 is added for display: chapter 2, verse 4 shows as
        // "3 : 5". The verse lookup uses the raw values.
        ShareText(
            mainActivity,
            bibleViewModel.getBookname(values.book_Id) + " " + (values.chapter + 1) + " : " + (values.verse.toInt() + 1) + "\n\n" + verseViewModel.getverse(
                values.book_Id,
                values.chapter,
                values.verse.toInt()
            )
        )
    }
}
