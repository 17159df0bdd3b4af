/*
 * Draws one cell of a chapter grid: a coloured box that fills its slot, with the one-based chapter
 * number centred in it, in the chosen font and at the size held in utils.textcontent.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ChapterNumberBox(
    private val colorChapterCount: Color,
    private val index: Int,
    private val fonterFamily: MutableState<FontFamily>
) {
    @Composable
    operator fun invoke(){
        // padding comes before background, so the colour is drawn inside a 3 dp margin and
        // neighbouring cells stay visibly apart.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(3.dp)
                .background(colorChapterCount),
            contentAlignment = Alignment.TopStart
        ) {
            // index is zero-based, so index 0 shows 1 and index 4 shows 5.
            Text(
                text = (index + 1).toString(),
                modifier = Modifier
                    .align(Alignment.Center),
                fontSize = utils.textcontent.sp,
                fontFamily = fonterFamily.value,
                textAlign = TextAlign.Center
            )
        }
    }
}
