package com.sky.kirikanirobible.view.TextQuotes

import androidx.compose.runtime.MutableState

/**
 * Opens the expanded view and marks this item as selected, both in one call.
 */
class SelectAndExpandAction(
    private val expand: MutableState<Boolean>, // Mutable state for expansion
    private val selectedIndexState: MutableState<Int>, // Mutable state for the selected index
    private val index: Int // Index to set as selected
) : () -> Unit {

    override fun invoke() {
        expand.value = true // Set expansion to true
        selectedIndexState.value = index // Set the selected index
    }
}
