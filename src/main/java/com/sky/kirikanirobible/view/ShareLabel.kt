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
 * Renders the "Share" text inside the share [androidx.compose.material.Button]
 * in the floating action panel.
 *
 * ### Parameters
 * - [fontFamily]: The mutable state holding the currently selected font family
 *
 * ### Usage
 * Rendered inside the share action button. The label text is always black regardless
 * of the current theme.
 */
internal class ShareLabel(
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>
) {
    /**
     * The RowScope parameter is unused. It lets the label be called as
     * ShareLabel(fontFamily)(this) inside a Button content lambda.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Both the font size and the font family are shared with the other action labels. A font
        // change recomposes this text.
        Text(text = "Share",
            color = Color.Black,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fontFamily.element.value)
    }
}
