/*
 * Hides whichever sheet state the shared reference holds when called, suspending until hiding
 * finishes.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState

import kotlin.jvm.internal.Ref

suspend fun HideBottomSheetAction(bottomSheetState: Ref.ObjectRef<ModalBottomSheetState>) {
    bottomSheetState.element.hide()
}
