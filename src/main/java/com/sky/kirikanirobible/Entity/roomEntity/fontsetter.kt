package com.sky.kirikanirobible.Entity.roomEntity

import androidx.compose.ui.text.font.FontFamily

// Font list item (not stored): the font name as saved in the prefs and its family.
class fontsetter(val name: String, val fontFamily: FontFamily)
