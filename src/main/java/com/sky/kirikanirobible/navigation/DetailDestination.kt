/*
 * Navigation destination that records the "DeatiledScreen" label in utils and then composes the
 * detail screen, which receives only the activity and no nav controller; the back stack entry is
 * not read.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.detail
import com.sky.kirikanirobible.view.utils

class DetailDestination(
    private val mainActivity: MainActivity
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        utils.setScreenBackCondition("DeatiledScreen")
        detail(mainActivity = mainActivity)
    }
}
