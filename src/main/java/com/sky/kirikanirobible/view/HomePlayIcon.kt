/*
 * Loads the play drawable and draws it as a white icon whose width and height both equal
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
fun HomePlayIcon() {
    val painter = painterResource(R.drawable.play)
    // The White tint overrides the drawable's own colors, so only its shape shows.
    Icon(
        painter, "", Modifier.size(utils.icon.dp),
        Color.White
    )
}
