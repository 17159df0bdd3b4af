/*
 * Draws one rounded tile for a book in readName, showing that book's chapter count on a background
 * chosen by whether it is the book currently saved in preferences. Both composables read the
 * stored book number through utils.sharedHelper, turn it into a name with vm.getBookname and
 * compare that name with readName[index].title; they differ only in where the number sits. The
 * font comes from the shared fonterFamily state, so a new value there recomposes the tile.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * index must be a valid position in readName, because every draw calls readName[index] and an
 * out-of-range value throws IndexOutOfBoundsException.
 */
internal class ChapterCountBox(
    private val vm: BibleViewModel,
    private val mainActivity: MainActivity,
    private val readName: List<Book>,
    private val index: Int,
    private val fonterFamily: MutableState<FontFamily>
) {
    // The Ref form reads every holder once, when the tile is built.
    constructor(
        vm: Ref.ObjectRef<BibleViewModel>,
        mainActivity: MainActivity,
        readName: Ref.ObjectRef<List<Book>>,
        index: Int,
        fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>
    ) : this(vm.element, mainActivity, readName.element, index, fonterFamily.element)

    /**
     * Places the count at the top-left with 10dp of padding, unlike invoke, which centers it.
     */
    @Composable
    fun ChapterCountBox() {
        // Clip comes before padding and background, so the rounding is cut from the full tile
        // while the color is inset by 2dp, leaving a gap around each tile; the first color marks
        // the saved book and the second every other book.
        Box(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)).padding(2.dp)
                .background(
                    Color(
                        android.graphics.Color.parseColor(
                            if (vm.getBookname(utils.sharedHelper.getInt(mainActivity, utils.booknum_key)) == readName[index].title) "#FCC2D0" else "#C0FAF6"
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = readName[index].chapter_count.toString(),
                modifier = Modifier
                    .padding(10.dp),
                color = Color.Black,
                fontSize = 20.sp, // フォントサイズを調整
                fontWeight = FontWeight.Bold, // フォントの太さを調整
                fontFamily = fonterFamily.value,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    operator fun invoke() {
        // Same check as ChapterCountBox: the first color is used when the saved book's name
        // matches this title, and the second otherwise.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
                .padding(2.dp)
                .background(
                    color = if (vm.getBookname(
                            utils.sharedHelper.getInt(
                                mainActivity,
                                utils.booknum_key
                            )
                        ) == readName.get(index).title
                    ) Color(android.graphics.Color.parseColor("#FCC2D0")) else Color(
                        android.graphics.Color.parseColor("#C0FAF6")
                    )
                )
        ) {
            // align centers the count inside the Box, overriding the TopStart content alignment
            // for this child.
            Text(
                text = readName.get(index).chapter_count.toString(),
                color = Color.Black,
                textAlign = TextAlign.Center,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center),
                fontFamily = fonterFamily.value,
            )
        }
    }
}
