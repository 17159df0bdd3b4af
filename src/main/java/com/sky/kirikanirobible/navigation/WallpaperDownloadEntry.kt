/*
 * Hosts the wallpaper download destination. It passes "wallpapersdownloadScreen" to utils, reads
 * index and value from the route, and renders wallpaperdownload only from Android O upward.
 */
package com.sky.kirikanirobible.navigation

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.wallpaperdownload

//  Wallpaper  Download screen entry

open class WallpaperDownloadEntry(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
        utils.setScreenBackCondition("wallpapersdownloadScreen")

        // An absent bundle or key becomes the text "null".
        val index=it.arguments?.getString("index").toString()
        val value=it.arguments?.getString("value").toString()

        // Below API 26 nothing is drawn, though utils has already been called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // value is passed as categoryname and index as imageindex.
            wallpaperdownload(imageindex = index, mainActivity= mainActivity, navController = navController, categoryname = value)

        }


    }
}
