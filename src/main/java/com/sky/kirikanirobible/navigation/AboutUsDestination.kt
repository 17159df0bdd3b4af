/*
 * Shows the About Us screen when the navigation graph invokes this destination. It first sets the
 * screen back condition to "AboutUsScreen", then composes AboutUs with the stored controller and
 * activity.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.AboutUs
import com.sky.kirikanirobible.view.utils

class AboutUsDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("AboutUsScreen")
        AboutUs(navController, mainActivity)
    }
}
