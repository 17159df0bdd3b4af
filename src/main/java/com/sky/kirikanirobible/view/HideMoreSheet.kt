/*
 * Suspending lambda that animates the given modal bottom sheet closed.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState

val hideMoreSheet: suspend (ModalBottomSheetState) -> Unit = { bottomSheethome -> bottomSheethome.hide() }
