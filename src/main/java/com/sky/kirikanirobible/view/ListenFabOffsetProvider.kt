/*
 * Converts the shared pixel height into an upward offset, read fresh each time it is requested.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class ListenFabOffsetProvider (
    private val fabOffsetHeightPx: MutableState<Float>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // Rounded and negated, so 7.4 px becomes IntOffset(0, -7).
        return IntOffset(0, -(fabOffsetHeightPx.value.roundToInt()))
    }
}
