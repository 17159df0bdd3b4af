/*
 * Suspends until the given text-to-speech sheet state is hidden; call it from a coroutine.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState

suspend fun HideTextToSpeechSheetAction(textToSpeechSheet: ModalBottomSheetState) {
    textToSpeechSheet.hide()
}
