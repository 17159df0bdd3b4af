/*
 * Two identical composable lambdas scoped to RowScope, each drawing white "Read Chapter" text,
 * ready to pass as a row's content, for example a button label.
 */
package com.sky.kirikanirobible

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val readChapterLabel: @Composable RowScope.() -> Unit =  {
    Text("Read Chapter", color = Color.White)
}
/**
 * Same content as readChapterLabel.
 */
internal val readChapterLabel2: @Composable RowScope.() -> Unit =  {
    Text("Read Chapter", color = Color.White)
}
