package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetValue

// Rejects every state change requested for the bottom sheet.
internal inline fun bottomSheetStateFilter(it: ModalBottomSheetValue) = false
