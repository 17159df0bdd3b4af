/*
 * Row-scoped composable content that emits one "Share as Image" text in the default text style.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val ShareAsImageLabel: @Composable RowScope.() -> Unit = {
    Text("Share as Image")
}
