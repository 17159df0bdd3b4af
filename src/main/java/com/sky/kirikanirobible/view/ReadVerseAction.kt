package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel

class ReadVerseAction(
    private val verseOfTheDayViewModel: verse_of_the_day_viewModel,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val bibleViewModel: BibleViewModel
) : () -> Unit {
    override fun invoke() {
        val value = verseOfTheDayViewModel.getdata()[index]
        com.sky.kirikanirobible.view.utils.libearyChapterNo = value.chapter
        // Book and chapter are persisted through sharedHelper before navigating, alongside
        // libearyChapterNo.
        utils.sharedHelper.putInt(
            mainActivity,
            utils.booknum_key,
            value.book_Id
        )
        utils.sharedHelper.putInt(
            mainActivity,
            utils.chapternum,
            value.chapter
        )
        // Segments are "/<book> /<chapter> /<name> /<verse>". Every value but the last carries a
        // trailing space, e.g. "/3 /2 /<name> /4".
        navController.navigate(Screen.home.route + "/" + value.book_Id + " /" + value.chapter + " /" + bibleViewModel.getBookname(
            value.book_Id
        ) + " /" + value.verse)
    }
}
