package com.sky.kirikanirobible.view.TextQuotes

import androidx.compose.runtime.MutableState

/**
 * Only clears the expanded flag and leaves the selected index as it was.
 */
class CollapseAction(
    private val expand: MutableState<Boolean> // Mutable state for expansion
) : () -> Unit {

    override fun invoke() {
        expand.value = false // Set expansion to false
    }
}
