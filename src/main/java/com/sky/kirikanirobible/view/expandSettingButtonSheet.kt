/*
 * Opens a modal bottom sheet by animating its given state to full expansion.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

/**
 * Suspends until the animation ends, so it must be launched inside a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun expandSettingButtonSheet(modalBottomSheetState: ModalBottomSheetState)
    = modalBottomSheetState.animateTo(ModalBottomSheetValue.Expanded)
