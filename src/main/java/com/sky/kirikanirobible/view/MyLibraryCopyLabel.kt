/*
 * Draws the "Copy" label inside a button row, sized by the shared top-bar font size and set in the
 * font held by the shared ref.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

class MyLibraryCopyLabel(private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily?>>) {
            @Composable
            operator fun invoke(RowScope: RowScope) {
                // Reading the MutableState value here makes the label recompose when the font
                // changes; a null value leaves the default font in place.
                Text("Copy", fontSize = utils.fontsizefortoppar.sp,fontFamily = fonterFamily.element.value)
           }
}
