/*
 * Maps the verse text editor destination to versetext. That screen receives only the activity and
 * controller given at construction, and no route arguments are read.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.verseeditor.versetext

//  verse text Text Editor

open class VerseTextEntry(
    private val mainActivity:MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
                versetext( mainActivity = mainActivity, navController = navController)

    }
}
