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
 * Renders the "copy" text inside the copy [androidx.compose.material.Button] in
 * the floating action panel.
 *
 * ### Parameters
 * - [fontFamily]: The mutable state holding the currently selected font family
 *
 * ### Usage
 * Rendered inside the copy action button. The "copy" label text is always black regardless
 * of the current theme.
 */
internal class CopyLabel(
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>
) {
    /**
     * The RowScope parameter is unused. It exists so the label can be invoked as
     * CopyLabel(fontFamily)(this) from a Button content lambda.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The font family is read from state during composition, so a font change recomposes this
        // label.
        Text(text = "copy",
            color = Color.Black,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fontFamily.element.value)
    }
}
