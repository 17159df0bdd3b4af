package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

class ReadButtonText(
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Read",
            color = Color.Black, fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fontFamily.element!!.value
        )
    }
}
