/*
 * Draws the update prompt's label: the dialog_update string in white 16 sp text.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sky.kirikanirobible.R

/**
 * The RowScope receiver means it can only be called inside Row-scoped slots, such as a button's
 * content.
 */
@Composable
fun RowScope.HomeUpdateLabel() {
    Text(
        stringResource(id = R.string.dialog_update),
        color = Color.White,
        fontSize = 16.sp
    )
}
