/*
 * Navigation destination for the text editor: it composes texteditor with the stored activity and
 * nav controller. It reads no route arguments and, unlike several sibling destinations, sets no
 * back label in utils.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.TextQuotes.texteditor

class TextEditorDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // TextEditorScreen

        texteditor(mainActivity = mainActivity,navController=navController)
    }
}
