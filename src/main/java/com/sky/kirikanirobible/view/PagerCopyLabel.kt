/*
 * Supplies the black "copy" label as row-scoped composable content, sized by
 * utils.fontsizefortoppar.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * fonterFamily.value is read inside the lambda, so each composition picks up the current font
 * family.
 */
fun PagerCopyLabel(fonterFamily: MutableState<FontFamily>): @Composable RowScope.() -> Unit = {
    Text(
        text = "copy",
        color = Color.Black,
        fontSize = utils.fontsizefortoppar.sp,
        fontFamily = fonterFamily.value
    )
}
