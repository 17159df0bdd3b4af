/*
 * Makes the calendar screen a composable navigation destination: invoking it renders
 * sample_calendar with the activity and controller stored at construction.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.sample_calendar

//  Calendar screen entry

open class CalendarEntry(
    private val mainActivity:MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
        // Nothing from the back stack entry reaches sample_calendar, so this destination takes no
        // route arguments.
        sample_calendar(mainActivity = mainActivity, navController = navController)


    }
}
