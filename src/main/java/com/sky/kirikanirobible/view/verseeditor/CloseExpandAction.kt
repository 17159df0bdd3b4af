/*
 * Click callback that collapses a menu by clearing its expand flag.
 */
package com.sky.kirikanirobible.view.verseeditor

import androidx.compose.runtime.MutableState

internal class CloseExpandAction(private val expand: MutableState<Boolean>) : () -> Unit {

	override fun invoke() {
		expand.value = false
	}
}
