/*
 * Renders the copy button's text in black at utils.fontsizefortoppar sp. The font family is read
 * from a State held in a Ref during composition, so a change to that State's value recomposes the
 * label.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

/**
 * The primary constructor shows "copy" unless a label is given. Callers that already hold the font
 * state in a Ref share it without copying.
 */
class CopyButtonLabel constructor(
    private val fonterFamily: Ref.ObjectRef<out State<FontFamily?>?>,
    private val label: String = "copy"
) {
    // The plain-state form keeps its own capitalised "Copy" text.
    constructor(fontFamily: MutableState<FontFamily>) : this(Ref.ObjectRef<MutableState<FontFamily>>().apply { element = fontFamily }, "Copy")

    @Composable
    operator fun invoke(rowScope:RowScope){
        // Throws if the Ref holds no State. If the State holds a null font family, Text uses its
        // default font.
        Text(text = label,
            color = Color.Black,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fonterFamily.element!!.value
        )
    }
}
