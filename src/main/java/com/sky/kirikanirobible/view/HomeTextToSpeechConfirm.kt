/*
 * Sheet-value callback that returns false for every value passed to it.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetValue

private val homeTextToSpeechConfirm: (ModalBottomSheetValue) -> Boolean = { false }
