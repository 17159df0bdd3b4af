/*
 * Callback that expands the book-name bottom sheet and clears the shared counter flag.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeSheetOpenAction(
    private val scope: CoroutineScope,
    private val counter: MutableState<Boolean>,
    private val booknames: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // animateTo suspends, so it runs in a launched coroutine, and counter is set to false
        // without waiting for the animation to finish.
        scope.launch { booknames.animateTo(ModalBottomSheetValue.Expanded) }
        counter.value = false
    }
}
