/*
 * Loads the search drawable and renders it as a white icon, square at utils.icon dp on each side.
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
fun HomeSearchIcon() {
    val painter = painterResource(R.drawable.search)
    // The tint paints every visible pixel White, so the drawable's own colors are ignored.
    Icon(
        painter, "", Modifier.size(utils.icon.dp),
        Color.White
    )
}
