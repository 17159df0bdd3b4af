/*
 * Function object that closes an expandable view by setting the shared expand flag to false.
 */
package com.sky.kirikanirobible.view.image

import androidx.compose.runtime.MutableState

internal class AlerterCollapseAction(private val expand: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        expand.value = false
    }
}
