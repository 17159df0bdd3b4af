package com.sky.kirikanirobible.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.sky.kirikanirobible.R

// Material 2 theme; the app switches its own dark mode through the "dark" preference.
@Composable
fun BibleZTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(primary = defaultThemeColor),
        typography = Typography,
        content = content
    )
}

// Heading style for category titles (Material 3's displaySmall name; material3 is not on the class path).
object newtypography {
    val displaySmall = TextStyle(fontFamily = FontFamily(Font(R.font.kohinoordevanagariregular)), fontWeight = FontWeight.Normal)
}
