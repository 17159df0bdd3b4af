/*
 * Animates the given bottom sheet to Hidden; because it is suspend, it must run inside a
 * coroutine, as ChapterSelectAction does.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

class HideBookSheetAction(
    private val booknames : ModalBottomSheetState) {
    suspend operator fun invoke(){
        booknames.animateTo(ModalBottomSheetValue.Hidden)
    }
}
