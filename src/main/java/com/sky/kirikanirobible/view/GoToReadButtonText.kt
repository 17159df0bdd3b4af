/*
 * Draws the white "Go to Read" label inside a row, sized by utils.fontsizefortoppar, with its font
 * taken from shared state on each composition.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

internal class GoToReadButtonText(private val fonterFamily: MutableState<FontFamily>) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            "Go to Read",
            color = Color.White,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fonterFamily.value
        )
    }
}
