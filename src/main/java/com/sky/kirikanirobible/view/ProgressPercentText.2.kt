package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

internal class ProgressPercentText(
    private val getcounter: Ref.IntRef,
    private val tot_coun: Ref.IntRef,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>
    ) {
    @Composable
    operator fun invoke() {
        // Rounded percentage: 30 of 1189 gives 3000/1189 ≈ 2.52, shown as "3%". A zero total
        // yields NaN or infinity, so Math.round gives 0 or Long.MAX_VALUE instead of throwing.
        Text(
            text = Math.round((getcounter.element * 100) / tot_coun.element.toDouble()).toString() + "%",
            modifier = Modifier.padding(15.dp),
            color = Color.Green,
            textAlign = TextAlign.Center,
            fontFamily = fonterFamily.element.value,
        )
    }
}
