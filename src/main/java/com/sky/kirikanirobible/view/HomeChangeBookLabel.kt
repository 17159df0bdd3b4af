/*
 * Draws "ChangeBook" in white at the default font size and weight, callable only within a Row.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.HomeChangeBookLabel() {
    Text("ChangeBook"
        , color = Color.White)
}
