package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Same text and styling as HomeBookmarkedDismissLabel, but editing one leaves the other unchanged.
 */
@Composable
fun RowScope.HomeCopiedDismissLabel() {
    Text(
        "Dismiss",
        color = Color.White,
        fontSize = utils.fontsizefortoppar.sp,
        fontWeight = FontWeight.Bold
    )
}
