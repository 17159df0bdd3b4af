/*
 * Maps the shared float height to an integer offset that lifts content, recomputed per call.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

 class MoreFabOffsetProvider (
    private val fabOffsetHeightPx: MutableState<Float>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // Rounds, then flips the sign, so 20.5 px becomes IntOffset(0, -21).
        return IntOffset(0, -(fabOffsetHeightPx.value.roundToInt()))
    }
}
