/*
 * Renders the next screen for its navigation destination, passing the controller and activity it
 * was built with. The constructor takes the controller first, while some other entries take the
 * activity first.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.next

//  next To Next Screen

open class NextEntry(
    private val navController: NavHostController,
    private val mainActivity:MainActivity
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
            next (navController, mainActivity )

    }
}
