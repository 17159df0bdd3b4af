/*
 * Hosts the favourite video destination. It passes "videofavScreen" to utils, reads the videoimage
 * and id arguments, and renders favvideo.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.video.favvideo

//  Video  Favourite screen entry

open class VideoFavouriteEntry(
    private val navController: NavHostController,
    private val mainActivity:MainActivity
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
        utils.setScreenBackCondition("videofavScreen")

        // The !! throws if the bundle is absent, while a missing key becomes the text "null"
        // through toString.
        val videoimage=it.arguments!!.getString("videoimage").toString()
        val id=it.arguments!!.getString("id").toString()
        // The route's id argument is passed as videoname.
        favvideo(navController = navController, mainActivity =mainActivity, videoimage = videoimage, videoname = id)
    }
}
