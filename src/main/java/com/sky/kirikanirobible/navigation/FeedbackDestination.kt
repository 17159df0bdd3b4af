package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.feedback
import com.sky.kirikanirobible.view.utils

class FeedbackDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        utils.setScreenBackCondition("FeedbackScreen")
        // Despite its name, this holds the raw "screenName" string, not a boolean; a missing key
        // becomes "null", and a missing bundle throws.
        val isVideoScreen = it.arguments!!.getString("screenName").toString()
        feedback(navController, mainActivity, isVideoScreen)
    }
}
