/*
 * Navigation destination that records the "libScreen" label in utils and then composes myLibrary
 * with the activity and nav controller supplied at construction; the back stack entry is not read.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.myLibrary
import com.sky.kirikanirobible.view.utils

class LibraryDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("libScreen")
        myLibrary(mainActivity = mainActivity,navController=navController)
    }
}
