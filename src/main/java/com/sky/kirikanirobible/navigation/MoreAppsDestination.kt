package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
    operator fun invoke(it: NavBackStackEntry, composer: Composer) {
        // Applied on each recomposition, before Moreapp renders, tagging this route
        // "MoreAppScreen".
        utils.setScreenBackCondition("MoreAppScreen")
        Moreapp(navController, mainActivity)
    }
}
