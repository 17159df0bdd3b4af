/*
 * Navigation destination for the menu: before composing menuscreen it makes two utils calls,
 * passing "menu" to setMenuandhomescreen and "menuscreen" as the back label, so both are set
 * before the screen draws.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.menuscreen
import com.sky.kirikanirobible.view.utils

class MenuDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setMenuandhomescreen("menu")
        utils.setScreenBackCondition("menuscreen")
        menuscreen(navController = navController, mainActivity = mainActivity)
    }
}
