/*
 * Draws the "Share" label in a button row, sized by the shared top-bar font size and set in the
 * font kept in the shared ref.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

class MyLibraryShareLabel(private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily?>>) {
            @Composable
            operator fun invoke(RowScope: RowScope) {
                // The font state is read during composition, so this label updates when the chosen
                // font changes; null keeps the default.
                Text("Share", fontSize = utils.fontsizefortoppar.sp, fontFamily = fonterFamily.element.value)
            }
}
