/*
 * Sheet-value callback that answers false for any value it is given.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetValue

private val homeBottomSheetStateConfirm: (ModalBottomSheetValue) -> Boolean = { false }
