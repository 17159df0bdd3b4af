/*
 * Shows the Moreapp screen when invoked as a navigation destination. It reads no route arguments
 * from the entry and only sets the back condition to "MoreAppScreen" beforehand.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.Moreapp

class MoreAppsDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("MoreAppScreen")
        // The same controller and activity given at construction are handed over unchanged.
        Moreapp(navController, mainActivity)
    }
}
