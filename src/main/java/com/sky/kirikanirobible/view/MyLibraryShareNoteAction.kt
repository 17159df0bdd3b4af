/*
 * Builds a share message for one saved note (book name, then chapter and verse, then the verse
 * text after a blank line) and hands it to ShareText.
 */
package com.sky.kirikanirobible.view

import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

class MyLibraryShareNoteAction(
    private val bibleViewModels: BibleViewModel,
    private val noteLiveData: List<NoteEntity>,
    private val index: Int,
    private val verModel: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override operator fun invoke() {
        var sharer1 = bibleViewModels.getBookname(noteLiveData[index].booknum)
        // Stored chapter and verse numbers start at 0, so they are shown plus one: chapter 0,
        // verse 2 gives "Name 1 : 3".
        sharer1 += " " + (noteLiveData[index].chapternum + 1)
        sharer1 += " : " + (noteLiveData[index].versenum + 1) + "\n\n" + verModel.getverse(
            noteLiveData[index].booknum,
            noteLiveData[index].chapternum,
            noteLiveData[index].versenum
        )
        ShareText(mainActivity, sharer1)
    }
}
