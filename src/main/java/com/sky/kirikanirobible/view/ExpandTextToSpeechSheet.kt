/*
 * Opens the text-to-speech bottom sheet to full height when called from a coroutine.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
 class ExpandTextToSpeechSheet (
    private val texttoSpeech: ModalBottomSheetState
) {

    /**
     * Returns only once the animation has finished.
     */
    suspend operator fun invoke() {
        texttoSpeech.animateTo(ModalBottomSheetValue.Expanded)
    }
}
