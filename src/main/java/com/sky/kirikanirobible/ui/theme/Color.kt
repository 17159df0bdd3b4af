/*
 * Fixed Compose colours written as 0xAARRGGBB literals, each with alpha FF, so fully opaque.
 */
package com.sky.kirikanirobible.ui.theme

import androidx.compose.ui.graphics.Color

val defaultThemeColor = Color(0xFF3E54AF)
val one = Color(0xFFFFF59D)
val two = Color(0xFFA5D6A7)
val three = Color(0xFF90CAF9)
val four = Color(0xFFF48FB1)
val five = Color(0xFFCE93D8)
val six = Color(0xFFFFCC80)
val ten = Color(0xFF2462AA)
val lightgreen = Color(0xFF41AF5D)
val topbar = Color(0xFF3E54AF)
