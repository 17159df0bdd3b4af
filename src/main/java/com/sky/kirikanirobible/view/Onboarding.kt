/*
 * Shows a splash in the theme colour, stores that colour as the default theme when none is saved,
 * and moves straight to the menu screen.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen

// Start screen: stores the default theme, then opens the menu.
@Composable
fun onboarding(navController: NavHostController, mainActivity: MainActivity) {
    // A Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Only a missing or empty saved value is replaced, so a theme the user already chose is
        // kept.
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) utils.sharedHelper.putString(mainActivity, utils.theme, "#3e54af")
        // This guard skips navigation if the current destination is no longer onboarding.
        if (navController.currentDestination?.route == Screen.onboarding.route) {
            // inclusive = true removes onboarding from the back stack, so Back from the menu
            // doesn't return to it.
            navController.navigate(Screen.menuscreen.route) { popUpTo(Screen.onboarding.route) { inclusive = true } }
        }
    }
    Box(Modifier.fillMaxSize().background(Color(android.graphics.Color.parseColor("#3e54af"))), contentAlignment = Alignment.Center) {
        Text(text = mainActivity.getString(R.string.app_name), color = Color.White)
    }
}
