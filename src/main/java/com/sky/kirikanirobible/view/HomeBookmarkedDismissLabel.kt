/*
 * Draws a bold white "Dismiss" label whose font size is utils.fontsizefortoppar in sp. Because of
 * its RowScope receiver, it can only be called inside a Row's content.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.HomeBookmarkedDismissLabel() {
    Text(
        "Dismiss",
        color = Color.White,
        fontSize = utils.fontsizefortoppar.sp,
        fontWeight = FontWeight.Bold
    )
}
