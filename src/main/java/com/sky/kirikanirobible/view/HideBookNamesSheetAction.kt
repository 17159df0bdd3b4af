/*
 * Suspends until the given book-names sheet state finishes hiding; call it from a coroutine.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState

suspend fun HideBookNamesSheetAction(bookNamesSheet: ModalBottomSheetState) {
    bookNamesSheet.hide()
}
