/*
 * Turns a shared float height into an upward integer offset, reread on every call.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class FabRowOffsetProvider(
    private val fabOffsetHeightPx: MutableState<Float>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // Negated to move upward, so 12.6 px gives IntOffset(0, -13).
        return IntOffset(0, -(fabOffsetHeightPx.value.roundToInt()))
    }
}
