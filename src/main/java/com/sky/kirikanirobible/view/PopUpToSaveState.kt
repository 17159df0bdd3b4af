/*
 * Option block for popUpTo that saves the popped destinations' state so it can be restored later.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.PopUpToBuilder

object PopUpToSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.saveState = true
    }
}
