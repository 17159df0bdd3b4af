/*
 * Renders one entry of the library note list as a full-width padded card whose background colour
 * comes from the entry's position. The card itself only picks colour and layout; everything inside
 * is built by MyLibraryNoteCardContent, which receives the note list, the position, every shared
 * ref, the view models, the clipboard and the navigation controller unchanged. The colour index
 * lives in a Ref.IntRef made anew on each composition, so the card background and the content read
 * the same colorList entry.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

/**
 * Holds what every item in the list shares; the item position arrives separately on each invoke.
 */
class MyLibraryNoteItem(
    private val colorList: Ref.ObjectRef<List<Color>>, private val verModel: verse_viewModel,
    private val noteLiveData: List<NoteEntity>, private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily?>>,
    private val noteAlertState: MutableState<Boolean>,
    private val booknum: Ref.ObjectRef<MutableState<Int>>,
    private val chapternum: Ref.ObjectRef<MutableState<Int>>, private val versenum: Ref.ObjectRef<MutableState<Int>>,
    private val bibleViewModels: BibleViewModel, private val noter: Note_viewModel, private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager, private val navController: NavHostController
) {
    /**
     * Called per item from a lazy list, with index being the note's position in noteLiveData, used
     * both for the colour and passed on to the content.
     */
    @Composable
    operator fun invoke(LazyItemScope: LazyItemScope, index: Int) {
        // Picks the card colour from the item position
        val colorIndex = Ref.IntRef()
        // Positions 0 to 5 keep their own index, and above 5 it wraps by 5, e.g. 6 gives 1 and 10
        // gives 0. colorList therefore needs at least six colours.
        if (index > 5) {
            // index % 5 only yields 0 to 4, so colorList entry 5 is used by position 5 alone, e.g.
            // position 11 gives entry 1, the same as position 1.
            colorIndex.element = index % 5
        } else {
            colorIndex.element = index
        }
        // The same colorIndex ref goes to the content, so anything coloured from colorList there uses
        // this card's entry.
        Card(
            modifier = (Modifier.wrapContentHeight().fillMaxWidth())
                .padding(15.dp, 10.dp, 15.dp, 10.dp),
            content = {
                MyLibraryNoteCardContent(
                    verModel,
                    noteLiveData,
                    index,
                    fonterFamily,
                    noteAlertState,
                    booknum,
                    chapternum,
                    versenum,
                    colorList,
                    colorIndex,
                    bibleViewModels,
                    noter,
                    mainActivity,
                    clipboardManager,
                    navController
                )()
            },
            backgroundColor = colorList.element[colorIndex.element]
        )
    }
}
