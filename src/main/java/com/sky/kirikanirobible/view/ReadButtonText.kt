/*
 * Draws a "Read" label in a row, sized by utils.fontsizefortoppar, with its font read from a
 * MutableState held in a Ref.ObjectRef. The primary constructor uses black unless told otherwise,
 * and the secondary one wraps a bare state.
 */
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
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val color: Color = Color.Black
) {
    // The plain-state form sets no colour, so the text takes the button's content colour.
    constructor(fonterFamily: MutableState<FontFamily>) : this(Ref.ObjectRef<MutableState<FontFamily>>().apply { element = fonterFamily }, Color.Unspecified)

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Read",
            color = color, fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fontFamily.element!!.value
        )
    }
}
