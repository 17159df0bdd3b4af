/*
 * Draws the home screen's main column: a fixed-height white card showing the book title, placed
 * above a five-column lazy grid whose cells come from HomeGridContent. The class keeps no state of
 * its own. It only holds the state holders and view models its caller creates, and forwards them
 * to the two children. Because the title card and the grid get the same MutableState objects, such
 * as counter and fonterFamily, a write made by one child is read by the other on recomposition.
 * invoke is composable, so it must be called from composable code.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.mark_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Every constructor value is stored unchanged, and this class never reads or writes any .value
 * itself; only BookTitleBox and HomeGridContent touch them.
 */
class HomeColumnContent(
    private val bookTitle: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val counter: MutableState<Boolean>,
    private val counters: MutableState<Int>,
    private val marker: mark_viewModel,
    private val tempbooknumber: MutableState<Int>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val booknames: ModalBottomSheetState,
    private val mainActivity: MainActivity,
    private val tts_index: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val text: MutableState<AnnotatedString>,
    private val verModel: verse_viewModel,
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val boolean: MutableState<Boolean>,
    private val verse: verse_viewModel
) {
    /**
     * This is an operator, so callers render the content with instance() syntax, the same pattern
     * used here for BookTitleBox and HomeGridContent.
     */
    @Composable
    operator fun invoke() {
        // The column stacks the 46dp card above the grid, starting at the top-left. Each time the
        // grid's content lambda runs, it creates a new LongRef for colorChapterCount that starts
        // at Color.White's packed value, and wraps most state arguments with objectRef.
        // HomeGridContent receives the grid scope through (this) so it can add cells.
        Column(
            content = {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp),
                    backgroundColor = Color(android.graphics.Color.parseColor("#FFFFFF"))
                ) {
                    // BookTitleBox is built and invoked at once inside the card, and it shares
                    // counter with the grid below.
                    BookTitleBox(
                        bookTitle = bookTitle,
                        fonterFamily = fonterFamily,
                        counter = counter
                    )()
                }
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart,
                    content = {
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(5),
                            content = {
                                HomeGridContent(
                                    counters = objectRef(counters),
                                    marker = objectRef(marker),
                                    tempbooknumber = objectRef(tempbooknumber),
                                    colorChapterCount = Ref.LongRef().also { it.element = Color.White.value.toLong() },
                                    booknum = objectRef(booknum),
                                    chapernum = objectRef(chapernum),
                                    booknames = booknames,
                                    mainActivity = mainActivity,
                                    ttsIndex = objectRef(tts_index),
                                    counter = objectRef(counter),
                                    verseIndex = objectRef(verseIndex),
                                    text = objectRef(text),
                                    verModel = objectRef(verModel),
                                    state = objectRef(state),
                                    scope = scope,
                                    boolean = objectRef(boolean),
                                    verse = objectRef(verse),
                                    fonterFamily = objectRef(fonterFamily)
                                )(this)
                            }
                        )
                    }
                )
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
    }
}
