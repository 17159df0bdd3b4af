/*
 * Shows the day of the month of the daily verse entry at index as extra-bold, black, centred text
 * that fills its space below a 15 dp top padding. The entry is fetched and formatted again on
 * every composition.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel

import java.text.SimpleDateFormat

class DayNumberText(
    private val verseOfTheDayViewModel: verse_of_the_day_viewModel,
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The pattern "dd" gives a two-digit day, so a timestamp on the 7th shows "07". The
        // default locale and time zone apply.
        val sdf = SimpleDateFormat("dd")
        // format accepts a Date or a millisecond Number. Any other timestamp type throws
        // IllegalArgumentException.
        val currentDate = sdf.format(verseOfTheDayViewModel.getdata()[index].timestamp)
        Text(
            text = currentDate,
            modifier= Modifier
                .fillMaxSize()
                .padding(top=15.dp),
            color = Color.Black,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center

        )
    }
}
