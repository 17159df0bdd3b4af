/*
 * Builds a back handler that pops the current screen off the navigation stack.
 */
package com.sky.kirikanirobible.view.verseeditor

import androidx.navigation.NavHostController

fun verseimageBackAction(navController: NavHostController): () -> Unit {
    return {
        navController.popBackStack()
    }
}
