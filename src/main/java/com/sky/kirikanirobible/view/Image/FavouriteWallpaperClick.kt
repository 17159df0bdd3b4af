/*
 * Click handler that navigates to the wallapaperfav route with " /" and the index appended, then
 * prints the index.
 */
package com.sky.kirikanirobible.view.image

import androidx.navigation.NavController
import com.sky.kirikanirobible.navigation.Screen

internal class FavouriteWallpaperClick(val navController: NavController, val index: Int): Function0<Unit> {
    override fun invoke() {
        navController.navigate(Screen.wallapaperfav.route+" /"+index)
        println("indexer "+index)
    }
}
