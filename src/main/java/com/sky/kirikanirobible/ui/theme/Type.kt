/*
 * Defines the app's Material text styles, with a font resource from the app's own resources used
 * for body text.
 */
package com.sky.kirikanirobible.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.sky.kirikanirobible.R

/**
 * Only body1 is overridden, at 16 sp and normal weight; every other Material style keeps the
 * library's default font and size.
 */
val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily(Font(R.font.kohinoordevanagariregular)),
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    ),
)
