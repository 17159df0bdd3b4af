/*
 * Composes onboarding for its navigation route. It reads no arguments from the back stack entry.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.onboarding
import com.sky.kirikanirobible.view.utils

class OnboardingDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // The tag here is "SplashScreen", so anything that checks the back condition sees that
        // value while onboarding is composed.
        utils.setScreenBackCondition("SplashScreen")
        onboarding(navController, mainActivity)
    }
}
