/*
 * Sets the shared click state to 1, the value WalkIconContent draws in black.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ClickWalkAction(private val click:Ref.ObjectRef<MutableState<Int>>
):()->Unit {

    override fun invoke(
    ):Unit {
        click.element.value=1
    }
}
