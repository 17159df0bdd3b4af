package com.sky.kirikanirobible.Entity.roomEntity

import androidx.compose.ui.graphics.painter.Painter

// Menu / settings-sheet item (not stored).
class SettingEntity(val id: Int, val icon: Painter, val name: String) {
    val img: Painter get() = icon
}

