/*
 * Composes wallpapercategory, setting the back condition to "WallScreen" first.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.wallpapercategory

class WallCategoryDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // WallpapersDestination sets this same tag, so code that reads the back condition sees no
        // difference between the category list and the wallpaper grid.
        utils.setScreenBackCondition("WallScreen")
        wallpapercategory(navController, mainActivity)
    }
}
