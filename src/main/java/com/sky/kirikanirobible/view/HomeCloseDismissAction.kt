/*
 * Callback with no arguments that sets the shared closeapp flag to false.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

class HomeCloseDismissAction(
    private val closeapp: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        closeapp.value = false
    }
}
