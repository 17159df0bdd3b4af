/*
 * Navigation destination that records the "SearchScreen" label in utils before composing searcher,
 * passing along the activity and nav controller captured at construction; no route arguments are
 * read.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.searcher
import com.sky.kirikanirobible.view.utils

class SearchDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("SearchScreen")
        searcher(mainActivity=mainActivity, navController=navController)
    }
}
