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
 * Renders the "Read" text inside the read [androidx.compose.material.Button] in
 * the floating action panel.
 *
 * ### Parameters
 * - [fontFamily]: The mutable state holding the currently selected font family
 *
 * ### Usage
 * Rendered inside the read action button. The label text is always black regardless
 * of the current theme.
 */
internal class ReadLabel(
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>
) {
    /**
     * The RowScope parameter only matches a Button content lambda's receiver, so the label can be
     * invoked as ReadLabel(fontFamily)(this).
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Font size is the shared top-bar size, so this label stays consistent with the copy and
        // share labels.
        Text(text = "Read",
            color = Color.Black,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fontFamily.element.value)
    }
}
