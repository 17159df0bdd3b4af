/*
 * Click callback that flips a shared boolean and opens a bottom sheet without awaiting the
 * animation.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
 class ToggleAndExpandSheet (
    private val flag: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val booknames: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        // Toggled on every call, so it does not track whether the sheet is actually open.
        flag.value = !flag.value
        coroutineScope.launch {
            booknames.animateTo(ModalBottomSheetValue.Expanded)
        }
    }
}
