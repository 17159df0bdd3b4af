/*
 * Flips a Compose Boolean state held in a shared Ref.ObjectRef each time it is called as a
 * no-argument function.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class TexttospeechOptionToggle(private val showoption: Ref.ObjectRef<MutableState<Boolean>>):
    () -> Unit
{
    override fun invoke() {
        toggle()
    }

    fun toggle() {
        // The state is read through element on every call, so a state later placed in the Ref is
        // the one toggled.
        if (!showoption.element.value)
            showoption.element.value = true

        else
            showoption.element.value  =false
    }
}
