/*
 * Click handler that navigates to the home route with the literal text "null" in all four route
 * slots.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.navigation.Screen

internal class HomeNavigationAction(private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.home.route + "/null /null /null /null")
    }
}
