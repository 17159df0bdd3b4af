package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

/**
 * Label for the read action. It needs a RowScope, as inside Button content. The font comes from
 * the shared state, so a font change recomposes it.
 */
class ReadLabel(
    private val fonterFamily:Ref.ObjectRef<MutableState<FontFamily>>
) {
    @Composable
    fun RowScope.invoke() {
        Text(
            "Read",
            color = Color.Black,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fonterFamily.element.value
        )
    }
}
