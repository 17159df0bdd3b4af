/*
 * Click handler that hides the festival popup by setting its shared visibility state to false.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

class ClosePopupClick(
    private val popupFestival: MutableState<Boolean>
) :
    Function0<Unit> {
    override fun invoke() {
        popupFestival.value = false
    }
}
