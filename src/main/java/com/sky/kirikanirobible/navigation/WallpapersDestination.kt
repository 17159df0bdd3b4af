/*
 * Composes wallpapers for one image category, using the category id and name read from the entry.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.wallpapers

/**
 * The constructor takes the activity before the controller, which is the reverse of the other
 * destinations, so positional construction must follow this order.
 */
class WallpapersDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("WallScreen")
        // The safe call means a missing bundle or key yields the text "null" rather than throwing.
        val categoryId = it.arguments?.getString("imagecategoryid").toString()
        val categoryName = it.arguments?.getString("imagecategoryname").toString()
        wallpapers(mainActivity, navController, categoryId, categoryName)
    }
}
