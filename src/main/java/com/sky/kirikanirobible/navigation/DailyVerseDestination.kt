/*
 * Navigation destination for the daily verse screen: each time the route composes, the activity
 * and nav controller given at construction are passed straight through to daily_verse.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.daily_verse
import com.sky.kirikanirobible.view.utils

class DailyVerseDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Runs before daily_verse in the same composition, so this label is already set while the
        // screen draws.
        utils.setScreenBackCondition("DailyVersScreen")
        daily_verse(mainActivity=mainActivity,navController=navController)
    }
}
