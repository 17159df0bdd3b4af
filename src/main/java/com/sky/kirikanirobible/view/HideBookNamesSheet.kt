/*
 * Suspending lambda that hides whichever modal bottom sheet state it receives.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState

val hideBookNamesSheet: suspend (ModalBottomSheetState) -> Unit = { bottomSheethome -> bottomSheethome.hide() }
