/*
 * Each setter swaps one shared top-level holder for the caller's instance, so every later reader
 * of that holder uses the new object.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

fun setModalBottomSheetStates(state: ModalBottomSheetState) {
    modalBottomSheetStates = state
}

fun setLoadinDialog(state: MutableState<Boolean>) {
    loadinDialog = state
}

fun setLoginpageBottom(state: ModalBottomSheetState) {
    loginpageBottom = state
}

fun setScopelogin(scope: CoroutineScope) {
    scopelogin = scope
}
