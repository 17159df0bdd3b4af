/*
 * Draws one chapter cell of the home grid. It first chooses a background color for the given index
 * and stores that choice in the shared LongRef colorChapterCount. It then shows a fixed-size
 * clickable Card that reads the color back, and passes the same ref to the card content. The click
 * handler is built from the shared refs and this cell's index. When the bottom sheet is hidden, a
 * spacer follows the last cell. HomeGridContent calls invoke once per index, and because every
 * cell writes the one shared ref, each call must write the color before the Card reads it.
 */
package com.sky.kirikanirobible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.mark_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class HomeGridItem(
    private val marker: Ref.ObjectRef<mark_viewModel>,
    private val tempbooknumber: Ref.ObjectRef<MutableState<Int>>,
    private val colorChapterCount: Ref.LongRef,
    private val booknum: Ref.ObjectRef<MutableState<Int>>,
    private val chapernum: Ref.ObjectRef<MutableState<Int>>,
    private val booknames: ModalBottomSheetState,
    private val counters: Ref.ObjectRef<MutableState<Int>>,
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
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        gridItem: LazyGridItemScope,
        index: Int
    ) {
        // Marked chapters are green, the chapter currently open is highlighted, the rest are white
        if (marker.element.isMarked(tempbooknumber.element.value, index)) {
            // Marked chapters take precedence over the open chapter. Color.value is a ULong, and
            // toLong keeps the same 64 bits, so the later toULong restores the exact color.
            colorChapterCount.element = Color.Green.value.toLong()
        } else if ((booknum.element.value == tempbooknumber.element.value && chapernum.element.value == index)) {
            // This branch runs only for an unmarked cell whose index equals the open chapter and
            // whose book is the open book. For example, booknum 3, tempbooknumber 3 and chapernum
            // 7 highlight index 7. The zero-based index is compared with chapernum directly.
            colorChapterCount.element = Color(AndroidColor.parseColor("#C0FAF6")).value.toLong()
        } else {
            // Every branch writes the ref, so no color left over from the previous cell carries
            // into this one.
            colorChapterCount.element = Color(AndroidColor.parseColor("#FFFFFF")).value.toLong()
        }

        // A new HomeGridItemClick is built on each composition and holds this cell's index
        // together with the shared refs, so the click always refers to the index it was drawn for.
        Card(
            modifier = Modifier
                .height(60.dp)
                .width(10.dp)
                .padding(5.dp)
                .clickable(
                    onClick = HomeGridItemClick(
                        mainActivity,
                        ttsIndex,
                        counter,
                        verseIndex,
                        index,
                        chapernum,
                        tempbooknumber,
                        booknum,
                        text,
                        verModel,
                        state,
                        scope,
                        boolean,
                        verse,
                        booknames
                    )
                ),
            backgroundColor = Color(colorChapterCount.element.toULong()),
            elevation = 10.dp,
            content = HomeGridItemCardContent(colorChapterCount, index, fonterFamily)
        )
        // The value counters.element.value - 1 is the final index: with 50 cells, only index 49
        // gets the spacer. No spacer is added while the sheet is visible.
        if (!booknames.isVisible && index == counters.element.value - 1) {
            // The bottom padding of 120.dp leaves empty room below the last cell.
            Spacer(modifier = Modifier.padding(bottom = 120.dp))
        }
    }
}
