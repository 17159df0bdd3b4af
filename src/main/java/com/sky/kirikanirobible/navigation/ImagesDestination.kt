/*
 * Navigation destination for one image category: it records the "ImageScreen" label in utils, then
 * reads the category id and name from the route and hands them to images.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.Image.images
import com.sky.kirikanirobible.view.utils

class ImagesDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("ImageScreen")
        // Safe calls followed by toString() turn a missing bundle or key into the string "null"
        // rather than a null value.
        val id = backStackEntry.arguments?.getString("imagecategoryid").toString()
        val catname = backStackEntry.arguments?.getString("imagecategoryname").toString()
        images(mainActivity = mainActivity,navController=navController,catid=id,catname=catname)
    }
}
