/*
 * Navigation destination for the quotes screen: on each composition it records the "QuotesScreen"
 * label in utils, then composes quotes with the activity and nav controller stored at
 * construction, ignoring the back stack entry.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.Image.quotes
import com.sky.kirikanirobible.view.utils

class QuotesDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("QuotesScreen")
        quotes(
            mainActivity = mainActivity,
            navController=navController
        )
    }
}
