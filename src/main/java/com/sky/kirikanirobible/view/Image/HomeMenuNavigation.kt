/*
 * Wraps a NavHostController as a no-argument callback that navigates to the home route or the menu
 * screen, depending on the shared utils.menuandhomescreen value.
 */
package com.sky.kirikanirobible.view.Image

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.view.utils

internal class HomeMenuNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        if (utils.menuandhomescreen == "HomeScreen") {
            navController.navigate(Screen.home.route + "/null /null /null /null") {
                // Clears entries above the start destination and saves their state, so repeated
                // calls reuse one home entry instead of stacking copies.
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
        }else{
            // Any other value goes to the menu route, with no back stack options.
            navController.navigate(Screen.menuscreen.route)
        }
    }
}
