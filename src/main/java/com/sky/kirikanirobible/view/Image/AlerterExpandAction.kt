/*
 * Function object that opens the expanded view and records which item opened it, writing both
 * shared states.
 */
package com.sky.kirikanirobible.view.image

import androidx.compose.runtime.MutableState

internal class AlerterExpandAction(private val expand: MutableState<Boolean>, private val selectedIndex: MutableState<Int>, private val index: Int) : () -> Unit {
    override operator fun invoke() {
        expand.value = true
        selectedIndex.value = index
    }
}
