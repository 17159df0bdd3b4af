/*
 * Renders a green percentage label from two fixed counts, using the font held in fonterFamily.
 * Both composables compute markCount * 100 over chapterCount but round differently.
 */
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

/**
 * Shows markCount as a whole percentage of chapterCount. A chapterCount of zero throws ArithmeticException.
 */
internal class ProgressPercentText(
    private val markCount: Int,
    private val chapterCount: Int,
    private val fonterFamily: MutableState<FontFamily>
) {
    // The Ref form reads the holders once, when the text is built.
    constructor(
        markCount: Ref.IntRef,
        chapterCount: Ref.IntRef,
        fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>
    ) : this(markCount.element, chapterCount.element, fonterFamily.element)

    @Composable
    fun ProgressPercentText() {
        // Integer division truncates before Math.round runs, so 2 of 3 marks gives 200 / 3 = 66
        // and shows 66%.
        Text(
            text = Math.round((markCount * 100 / chapterCount).toDouble())
                .toString() + "%",
            modifier = Modifier
                .padding(15.dp),
            color = Color.Green,
            fontFamily = fonterFamily.value,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    operator fun invoke() {
        // Dividing by a Double keeps the fraction for Math.round, so 2 of 3 gives 66.67 and shows
        // 67%; a zero chapterCount yields NaN or Infinity here instead of an exception, printing
        // 0% for zero marks.
        Text(
            text = Math.round((markCount * 100) / chapterCount.toDouble()).toString() + "%",
            modifier = Modifier.padding(15.dp),
            color = Color.Green,
            textAlign = TextAlign.Center,
            fontFamily = fonterFamily.value,
        )
    }
}
