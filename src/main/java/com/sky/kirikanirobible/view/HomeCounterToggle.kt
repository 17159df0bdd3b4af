/*
 * Callable that flips a shared Boolean state on each invocation.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

internal class HomeCounterToggle(private val counter: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        counter.value = !counter.value
    }
}
