package com.sky.kirikanirobible

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Row content for a button: white "Read Chapter" label.
 */
internal val lambda1: @Composable RowScope.() -> Unit =  {
    Text("Read Chapter", color = Color.White)
}
/**
 * Same content as lambda1.
 */
internal val lambda2: @Composable RowScope.() -> Unit =  {
    Text("Read Chapter", color = Color.White)
}
