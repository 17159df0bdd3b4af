/*
 * Callback that navigates the given controller to the search screen's route whenever it is
 * invoked.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavController
import com.sky.kirikanirobible.navigation.Screen

 class NavigateToSearch (
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(route = Screen.search.route)
    }
}
