/*
 * Suspends until the given modal sheet finishes hiding; it must be called from a coroutine.
 */
package com.sky.kirikanirobible.view.verseeditor

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideShareBottomSheet(shareBottomSheet: ModalBottomSheetState) {
    shareBottomSheet.hide()
}
