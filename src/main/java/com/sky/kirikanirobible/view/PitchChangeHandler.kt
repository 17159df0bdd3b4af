/*
 * Writes each float it receives into the shared pitch state as its string form, so 1.5f becomes
 * "1.5".
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class PitchChangeHandler(private val pitch:Ref.ObjectRef<MutableState<String>>
):(Float)->Unit {

        override fun invoke(
    p0:Float):Unit {

        pitch.element.value=p0.toString()
       }
}
