/*
 * Works as a no-argument callback that starts expanding the bottom sheet and clears counter.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MenuScreenSheetOpener(
    public val scope: CoroutineScope,
    public val counter: MutableState<Boolean>,
    public val booknames: ModalBottomSheetState
) : Function0<Unit> {
  public override operator fun invoke() {
    scope.launch {
      booknames.animateTo(ModalBottomSheetValue.Expanded)
    }
    // launch returns at once, so counter turns false while the sheet is still animating open.
    counter.value = false
  }
}
