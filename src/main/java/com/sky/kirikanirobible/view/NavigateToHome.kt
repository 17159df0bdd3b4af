/*
 * Navigation options for the home route. The back stack is popped to the graph's start destination
 * and the popped entries' state is saved. A duplicate top entry is avoided, and saved state is
 * restored.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class NavigateToHome(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(
            navController.graph.findStartDestination().id,
            PopUpToSaveState
        )
        navOptionsBuilder.launchSingleTop = true
        navOptionsBuilder.restoreState = true
    }
}
