/*
 * Draws a white full-width header that shows the current book title in the chosen font, with a
 * close icon at its right edge whose click goes to a HomeCounterToggle built on counter. Because
 * bookTitle and fonterFamily are read through .value inside the composable, a change to either one
 * recomposes the header.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * counter is never read here; it is only passed to the close icon's click handler, and that
 * handler is rebuilt on every recomposition.
 */
class BookTitleBox (
    private val bookTitle : MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val counter: MutableState<Boolean>)
{
    @Composable
    operator fun invoke(){
        // Both children share one Box: the title fills it and is centred across the full width,
        // while the icon is aligned to the end on top of it, so the icon overlaps the title's area
        // instead of taking width from it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(android.graphics.Color.parseColor("#FFFFFF"))),
            contentAlignment = Alignment.TopStart
        ) {
            //Title Name
            Text(text = bookTitle.value,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterStart)
                    .padding(top = 12.dp),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.value,
                textAlign = TextAlign.Center,
            )
            //Close button

            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "arrow Down",
                modifier = Modifier
                    .padding(5.dp)
                    .align(Alignment.CenterEnd)
                    .clickable(true, onClick = HomeCounterToggle(counter = counter)),
                tint = Color.Black
            )
        }
    }

}
