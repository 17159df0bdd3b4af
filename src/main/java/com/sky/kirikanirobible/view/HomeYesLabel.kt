/*
 * Draws "Yes" in white with ExtraBold weight at the default font size. It must be placed inside a
 * Row.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.HomeYesLabel() {
    Text(
        "Yes",
        color = Color.White,
        fontWeight = FontWeight.ExtraBold

    )
}
