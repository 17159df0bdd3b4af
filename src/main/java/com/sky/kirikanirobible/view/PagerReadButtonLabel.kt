/*
 * Renders the black "Read" label in the font held by the MutableState given to the constructor.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

class PagerReadButtonLabel(
    private val fonterFamily: MutableState<FontFamily>
) {

    /**
     * Reading fonterFamily.value here makes the label recompose whenever that state changes, and
     * the font size is fetched from utils on each composition.
     */
    @Composable
    operator fun invoke(button: RowScope) {
        Text(
            "Read",
            color = Color.Black,
            fontSize = utils.getFontsizefortoppar().sp,
            fontFamily = fonterFamily.value
        )

    }
}
