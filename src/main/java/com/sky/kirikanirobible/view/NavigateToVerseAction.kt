/*
 * Click handler that opens the home screen at the saved verse at position index of liveverseColor.
 * It stores that entry's book and chapter through utils.sharedHelper, navigates, and then records
 * the chapter in utils.libraryChapterNo. An index outside the list throws.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel

internal class NavigateToVerseAction(
    private val mainActivity: MainActivity,
    private val liveverseColor: List<versecolorSaver>,
    private val index: Int,
    private val navController: NavHostController,
    private val bibleViewModels: BibleViewModel
) : () -> Unit {
    override fun invoke() {
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, liveverseColor[index].booknum)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, liveverseColor[index].chapternum)
        // Every segment but the last ends in a space, so book 3, chapter 5 and verse 7 give the
        // suffix "/3 /5 /<book name> /7".
        navController.navigate(Screen.home.route + "/" + liveverseColor[index].booknum + " /" + liveverseColor[index].chapternum + " /" + bibleViewModels.getBookname(liveverseColor[index].booknum) + " /" + liveverseColor[index].versenum)
        utils.libraryChapterNo = liveverseColor[index].chapternum
    }
}
