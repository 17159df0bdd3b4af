/*
 * Holds a composable lambda drawing the check drawable as an icon with an empty content
 * description, read by HomeComposables for checkIcon.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sky.kirikanirobible.R

internal object HomeCheckIcon {
    var content: @Composable() () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.check),
                contentDescription = ""
            )
        }
}
