/*
 * Draws "No" in light gray, dimmer than the white "Yes" label, inside a Row.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.HomeNoLabel() {
    Text("No", color = Color.LightGray)
}
