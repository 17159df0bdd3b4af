/*
 * Suspends while the given audio/text-to-speech chooser sheet state hides; needs a coroutine
 * scope.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState

suspend fun HideChooseAudioSheetAction(chooseAudioTextToSpeechSheet: ModalBottomSheetState) {
    chooseAudioTextToSpeechSheet.hide()
}
