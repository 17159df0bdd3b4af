@file:OptIn(ExperimentalMaterialApi::class)

package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

// ModalBottomSheetState.animateTo is internal in material 1.7; the sheets' calls land here.
// A target other than Hidden opens the sheet (fully when the state skips the half-expanded stop).
suspend fun ModalBottomSheetState.animateTo(target: ModalBottomSheetValue) {
    if (target == ModalBottomSheetValue.Hidden) hide() else show()
}
