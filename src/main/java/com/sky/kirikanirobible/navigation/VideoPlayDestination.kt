/*
 * Composes video_play from three string route arguments: "index", "video_id" and "category_name1".
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.video.video_play

class VideoPlayDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // The arguments are passed as nullable strings without toString(), so a missing key
        // reaches video_play as a real null. A missing bundle throws at !!. No back condition is
        // set here.
        video_play(
            navcontroller = navController,
            mainActivity = mainActivity,
            index = it.arguments!!.getString("index"),
            videos_id = it.arguments!!.getString("video_id"),
            category_name1 = it.arguments!!.getString("category_name1"),
        )
    }
}
