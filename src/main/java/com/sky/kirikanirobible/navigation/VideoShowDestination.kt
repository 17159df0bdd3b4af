/*
 * Composes video_show from the entry's "category_id" and "category_name" arguments.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.video.video_show

class VideoShowDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Unlike the destinations that call toString(), this one forwards nullable strings. An
        // absent key stays null, and an absent bundle throws at !!. The back condition is not
        // touched.
        video_show(
            navcontroller = navController,
            mainActivity = mainActivity,
            category_id = it.arguments!!.getString("category_id"),
            category_name = it.arguments!!.getString("category_name")
        )
    }
}
