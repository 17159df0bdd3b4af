/*
 * Supplies a callback for a modal bottom sheet that answers every proposed state value with a
 * veto.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

// 状態の切り替えを常に拒否する
@OptIn(ExperimentalMaterialApi::class)
object SettingButtonSheetConfirmValueChange : Function1<ModalBottomSheetValue, Boolean> {
    /**
     * The argument is ignored, so Hidden, Expanded and HalfExpanded all get false.
     */
    override fun invoke(it: ModalBottomSheetValue) = false
}
