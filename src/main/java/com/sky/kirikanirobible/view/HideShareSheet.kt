/*
 * Suspending lambda that hides the passed bottom sheet, suspending until done.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState

val hideShareSheet: suspend (ModalBottomSheetState) -> Unit = { bottomSheethome -> bottomSheethome.hide() }
