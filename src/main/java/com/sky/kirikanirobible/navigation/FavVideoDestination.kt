/*
 * Composes favvideo for a back stack entry, passing on two string arguments that the entry
 * carries.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.video.favvideo

class FavVideoDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Sets the back condition before favvideo composes, so it is already "videofavScreen"
        // while that screen is shown.
        utils.setScreenBackCondition("videofavScreen")
        // toString() turns a missing key into the text "null". A missing arguments bundle throws
        // at !! before favvideo is reached.
        val videosImages = it.arguments!!.getString("videoimage").toString()
        val videosId = it.arguments!!.getString("id").toString()
        favvideo(navController, mainActivity, videosImages, videosId)
    }
}
