/*
 * Draws a plain white "Dismiss" label with the default size and weight, usable only inside a Row.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.HomeDismissLabel() {
    Text("Dismiss", color = Color.White)
}
