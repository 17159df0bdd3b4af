/*
 * Click callback that updates three shared flags immediately and then opens a bottom sheet in the
 * background.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
 class RotateAndExpandSheet (
     private val isRotated: MutableState<Boolean>,
     private val isEnabled: MutableState<Boolean>,
     private val sk: MutableState<Boolean>,
     private val coroutineScope: CoroutineScope,
     private val modalBottomSheetStateSetting: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        // Toggles rather than sets, so two calls restore the original rotation.
        isRotated.value = !isRotated.value
        isEnabled.value = false
        sk.value = true

        // The flag writes happen before this launch, so they are visible before the sheet starts
        // moving.
        coroutineScope.launch {
            modalBottomSheetStateSetting.animateTo(ModalBottomSheetValue.Expanded)
        }
    }
}
