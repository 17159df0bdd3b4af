package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shows getcounter as a whole percentage of totCoun. A totCoun of zero throws ArithmeticException.
 */
internal class ProgressPercentText(
    private val getcounter: Int,
    private val totCoun: Int,
    private val fonterFamily: MutableState<FontFamily>
) {
    @Composable
    fun ProgressPercentText() {
        // The division is on Int and truncates before rounding, so 2 of 3 gives 66%, not 67%.
        Text(
            text = Math.round((getcounter * 100 / totCoun).toDouble())
                .toString() + "%",
            modifier = Modifier
                .padding(15.dp),
            color = Color.Green,
            fontFamily = fonterFamily.value,
            textAlign = TextAlign.Center
        )
    }
}
