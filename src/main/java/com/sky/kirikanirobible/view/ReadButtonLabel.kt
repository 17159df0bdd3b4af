package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Row content for the Read button. Size comes from shared utils, and the family is read from state
 * so font changes recompose it.
 */
class ReadButtonLabel(private val fontFamily: MutableState<FontFamily>) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        Text(text = "Read",color = Color.Black,fontSize = com.sky.kirikanirobible.view.utils.fontsizefortoppar.sp,fontFamily = fontFamily.value)
    }
}
