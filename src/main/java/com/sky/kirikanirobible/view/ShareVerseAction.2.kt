package com.sky.kirikanirobible.view

import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

/**
 * Builds share text for one highlighted verse. index must be a valid position in liveverseColor.
 */
internal class ShareVerseAction(
    private val bibleViewModels: BibleViewModel,
    private val liveverseColor: List<versecolorSaver>,
    private val index: Int,
    private val verModel: verse_viewModel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Chapter and verse are stored zero-based but shown one-based: chapternum 2 and versenum 4
        // give "<book> 3 : 5", followed by the verse text.
        val string =
            bibleViewModels.getBookname(liveverseColor[index].booknum) + " " + (liveverseColor[index].chapternum + 1) + " : " + (liveverseColor[index].versenum + 1) + "\n\n" +
                    verModel.getverse(
                        liveverseColor[index].booknum,
                        liveverseColor[index].chapternum,
                        liveverseColor[index].versenum
                    )
        ShareText(mainActivity, string)
    }
}
