/*
 * Loads the more drawable and draws it as a white icon whose width and height both equal
 * utils.icon in dp.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.R

@Composable
fun HomeMoreIcon() {
    val painter = painterResource(R.drawable.more)
    // The White tint repaints the drawable's visible pixels, so its own colors do not show.
    Icon(
        painter, "", Modifier.size(utils.icon.dp),
        Color.White
    )
}
