/*
 * Click handler that picks its destination from the utils.menuandhomescreen string: either the
 * home route or the menu screen.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController

import com.sky.kirikanirobible.navigation.Screen

class HomeClickAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // The path takes the same four-segment shape as the routes in ReadVerseAction, with null
        // in every slot. Any other string goes to the menu with no options.
        if (com.sky.kirikanirobible.view.utils.menuandhomescreen == "HomeScreen")
            navController.navigate(
                route = Screen.home.route + "/null /null /null /null",
                builder = NavigateToHome(navController)
            )
        else navController.navigate(Screen.menuscreen.route)
    }
}
