package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Label for the Share button, sized like the other top-bar labels, with the font taken from
 * fonterFamily.
 */
internal class ShareButtonText(private val fonterFamily: MutableState<FontFamily>) {
    @Composable
    operator fun RowScope.invoke() {
        Text("Share", fontSize = utils.fontsizefortoppar.sp, fontFamily = fonterFamily.value)
    }
}
