/*
 * Composes the feedback screen, passing the "screenName" the entry carries. It first sets the back
 * condition to "FeedbackScreen".
 */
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
        // The raw "screenName" string; a missing key becomes "null", and a missing bundle throws.
        val screenName = it.arguments!!.getString("screenName").toString()
        // The screen receives the name exactly as read. It is never checked against a known
        // screen, so "null" or any other text passes through unchanged.
        feedback(navController, mainActivity, screenName)
    }
}
