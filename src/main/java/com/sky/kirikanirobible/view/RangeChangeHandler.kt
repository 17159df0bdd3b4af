/*
 * Writes each float it receives into the shared range state as a string, so 0.8f becomes "0.8".
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class RangeChangeHandler(private val range:Ref.ObjectRef<MutableState<String>>
):(Float)->Unit {
    override fun invoke(
    p0:Float):Unit {
        range.element.value=p0.toString()
    }

}
