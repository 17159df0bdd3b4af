/*
 * Navigation options for the back arrow: clear the back stack down to the graph's start
 * destination, saving the state of the popped screens through SampleCalendarBackArrowPopUpTo.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class SampleCalendarBackArrowNavigate(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(
            navController.graph.findStartDestination().id, SampleCalendarBackArrowPopUpTo)
        // These two flags reuse a top instance instead of stacking a copy, and bring back state
        // saved earlier for the target.
        navigate.launchSingleTop = true
        navigate.restoreState = true
    }
}
