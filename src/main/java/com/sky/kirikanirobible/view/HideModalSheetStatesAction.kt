/*
 * Takes no argument and hides the package-level modalBottomSheetStates, suspending until done.
 */
package com.sky.kirikanirobible.view

suspend fun HideModalSheetStatesAction() {
    modalBottomSheetStates.hide()
}
