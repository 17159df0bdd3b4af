/*
 * Composes videocategory with the stored controller and activity. It ignores the entry's
 * arguments.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.video.videocategory

class VideoCategoryDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This destination never calls utils.setScreenBackCondition, so the condition stays as the
        // previously invoked destination left it.
        videocategory(navController, mainActivity)
    }
}
