/*
 * Sets the shared click state to 0, the value PitchIconContent draws in black.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ClickResetAction(private val click:Ref.ObjectRef<MutableState<Int>>
):()->Unit {

    override fun invoke(
    ):Unit {
        click.element.value=0
    }
}
