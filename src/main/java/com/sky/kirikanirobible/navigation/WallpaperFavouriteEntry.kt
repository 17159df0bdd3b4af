/*
 * Hosts the favourite wallpaper destination. It passes "wallapaperfavScreen" to utils, reads one
 * index argument and renders wallpaperfavourite with it.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.image.wallpaperfavourite
import com.sky.kirikanirobible.view.utils

//  Wallpaper  Favourite screen entry

open class WallpaperFavouriteEntry(
    private val navController: NavHostController,
    private val mainActivity:MainActivity
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
        utils.setScreenBackCondition("wallapaperfavScreen")

        // The !! throws a NullPointerException when there is no arguments bundle. A missing index
        // key becomes the text "null" instead.
        val index=it.arguments!!.getString("index").toString()

        wallpaperfavourite(navController = navController, mainActivity =mainActivity,index=index )
    }
}
