/*
 * Opens the reader at a saved note's location. It stores the note's book and chapter through
 * utils.sharedHelper, navigates to the home route with book, chapter, book name and verse in the
 * path, and then passes the chapter to utils.setLibraryChapterNo.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel

class MyLibraryOpenNoteAction(
    private val mainActivity: MainActivity,
    private val noteLiveData: List<NoteEntity>,
    private val index: Int,
    private val navController: NavHostController,
    private val bibleViewModels: BibleViewModel
) : () -> Unit {
    override operator fun invoke() {
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, noteLiveData[index].booknum)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, noteLiveData[index].chapternum)
        // Segments after the first are joined with " /", so book 0, chapter 2, verse 5 builds a
        // route like home/0 /2 /Name /5.
        navController.navigate(
            Screen.home.route + "/" + noteLiveData[index].booknum + " /" +
                    noteLiveData[index].chapternum + " /" +
                    bibleViewModels.getBookname(noteLiveData[index].booknum) + " /" +
                    noteLiveData[index].versenum
        )
        utils.setLibraryChapterNo(noteLiveData[index].chapternum)
        println("NoteLiveData After $noteLiveData")
    }
}
