/*
 * Composes favouritequotes for a back stack entry, passing the entry's "index" argument as its
 * starting position.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.image.favouritequotes
import com.sky.kirikanirobible.view.utils

class FavouriteQuotesDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("FavScreen")
        // The index stays a String and is not parsed here. An absent key arrives as "null", and an
        // absent bundle throws at !!.
        val starting_index = it.arguments!!.getString("index").toString()
        favouritequotes(navController, mainActivity, starting_index)
    }
}
