/*
 * Opens one modal bottom sheet to its expanded position whenever the object is called.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
 class ExpandChooseAudioSheet (
     private val choose_audio_texttospeech_sheet: ModalBottomSheetState
) {

    /**
     * Suspends until the expand animation ends, so callers must run it inside a coroutine.
     */
    suspend operator fun invoke() {
        choose_audio_texttospeech_sheet.animateTo(ModalBottomSheetValue.Expanded)
    }
}
