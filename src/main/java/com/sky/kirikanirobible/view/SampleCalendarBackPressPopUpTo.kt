/*
 * Pop-up option that keeps the state of screens removed from the back stack so it can be restored
 * later.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.PopUpToBuilder

object SampleCalendarBackPressPopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.saveState = true
    }
}
