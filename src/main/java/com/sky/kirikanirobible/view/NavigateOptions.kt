/*
 * Builds options that pop back to the graph's start destination.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

fun NavOptionsBuilder.navigateOptions(navController: NavHostController) {
    popUpTo(
        navController.graph.findStartDestination().id
    ) {
        // The saved state lets restoreState below bring popped destinations back later.
        saveState = true
    }
    launchSingleTop = true
    restoreState = true
}
