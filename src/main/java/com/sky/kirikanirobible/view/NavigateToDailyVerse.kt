/*
 * Callback that pushes the daily verse route onto the given navigation controller each time it is
 * invoked.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavController
import com.sky.kirikanirobible.navigation.Screen

 class NavigateToDailyVerse(
    private val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(route = Screen.daily_verse.route)
    }
}
