/*
 * Draws a rounded tile labelled with the one-based position index + 1, colored by whether
 * readName[index] is the book whose number is saved in preferences. The check maps the stored
 * number through vm.getBookname and compares it with the book title, the same rule ChapterCountBox
 * uses, and the font comes from the shared fonterFamily state.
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

internal class HighlightedChapterNumber(
    private val vm: BibleViewModel,
    private val mainActivity: MainActivity,
    private val readName: List<Book>,
    private val index: Int,
    private val fonterFamily: MutableState<FontFamily>
) {
    @Composable
    fun HighlightedChapterNumber() {
        // readName[index] is read here only for its title, yet index must still lie inside
        // readName or the call throws.
        Box(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)).padding(2.dp)
                .background(Color(android.graphics.Color.parseColor(if(vm.getBookname(utils.sharedHelper.getInt(mainActivity, utils.booknum_key)) == readName[index].title) "#FCC2D0" else "#C0FAF6"))),
            contentAlignment = Alignment.TopStart
        ) {
            // The label is the index shifted by one, so index 0 shows 1 and index 4 shows 5; it is
            // centered regardless of the Box's TopStart alignment.
            Text(
                text = (index + 1).toString(),
                modifier = Modifier
                    .align(Alignment.Center),
                color = Color.Black,
                fontSize = 20.sp, // フォントサイズを調整
                fontWeight = FontWeight.Bold, // フォントの太さを調整
                fontFamily = fonterFamily.value,
                textAlign = TextAlign.Center,
            )
        }
    }
}
