/*
 * Fills a lazy grid with one cell for each index from zero up to the current value held in
 * counters, and hands the drawing of every cell to a single HomeGridItem. Instances act as a
 * function that takes a LazyGridScope, so they can be passed wherever grid content is expected.
 * Each constructor field is a Ref holder or shared state that is passed on unchanged to
 * HomeGridItem, so any change made through those refs is seen by the whole grid. The cell count is
 * read again each time invoke runs.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.mark_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is needed because ModalBottomSheetState is an experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class HomeGridContent(
    private val counters: Ref.ObjectRef<MutableState<Int>>,
    private val marker: Ref.ObjectRef<mark_viewModel>,
    private val tempbooknumber: Ref.ObjectRef<MutableState<Int>>,
    private val colorChapterCount: Ref.LongRef,
    private val booknum: Ref.ObjectRef<MutableState<Int>>,
    private val chapernum: Ref.ObjectRef<MutableState<Int>>,
    private val booknames: ModalBottomSheetState,
    private val mainActivity: MainActivity,
    private val ttsIndex: Ref.ObjectRef<MutableState<Int>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>,
    private val verseIndex: Ref.ObjectRef<MutableState<Int>>,
    private val text: Ref.ObjectRef<MutableState<AnnotatedString>>,
    private val verModel: Ref.ObjectRef<verse_viewModel>,
    private val state: Ref.ObjectRef<MutableState<Boolean>>,
    private val scope: CoroutineScope,
    private val boolean: Ref.ObjectRef<MutableState<Boolean>>,
    private val verse: Ref.ObjectRef<verse_viewModel>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>
) : Function1<LazyGridScope, Unit> {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(
        lazyGrid: LazyGridScope
    ) {
        // One HomeGridItem is built per invoke and shared by every cell. It holds only the refs,
        // so cells differ only by the index passed to it.
        val gridItem = HomeGridItem(
            marker,
            tempbooknumber,
            colorChapterCount,
            booknum,
            chapernum,
            booknames,
            counters,
            mainActivity,
            ttsIndex,
            counter,
            verseIndex,
            text,
            verModel,
            state,
            scope,
            boolean,
            verse,
            fonterFamily
        )

        // The count is read at the moment the content is built, and a value of zero emits no
        // cells. For example, a value of 50 gives indices 0 through 49. Inside itemContent, this
        // is the LazyGridItemScope of the cell.
        lazyGrid.items(
            count = counters.element.value,
            itemContent = { index -> gridItem(this, index) }
        )
    }
}
