package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Label for the Read button. The RowScope receiver lets it serve as a button's row content, and
 * the font follows fonterFamily.
 */
internal class ReadButtonText(private val fonterFamily: MutableState<FontFamily>) {
    @Composable
    operator fun RowScope.invoke() {
        Text("Read", fontSize = utils.fontsizefortoppar.sp, fontFamily = fonterFamily.value)
    }
}
