/*
 * Navigation destination for the image edit screen: it reads five string arguments from the back
 * stack entry and passes them, with the nav controller, the activity and the EditImageViewModel
 * given at construction, to Imageedit.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.EditImageViewModel
import com.sky.kirikanirobible.view.verseeditor.Imageedit

class ImageEditDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val viewModel: EditImageViewModel
) {

    /**
     * Every argument is read with !!, so composing from an entry with no arguments bundle throws;
     * a key absent from the bundle yields null, which Imageedit receives unchanged.
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // ImageEditScreen
        val index = backStackEntry.arguments!!.getString("index")
        val indextext = backStackEntry.arguments!!.getString("indextext")
        val book    = backStackEntry.arguments!!.getString("booknum")
        val chap    = backStackEntry.arguments!!.getString("chapternum")
        val versevm    = backStackEntry.arguments!!.getString("BibleViewModels")

        // The "chapternum" argument arrives as chapnum and "BibleViewModels" as versevm.
        Imageedit(
            navController = navController,
            mainActivity = mainActivity,
            index = index,
            indextext = indextext,
            viewModels=viewModel,
            booknum = book,
            chapnum = chap,
            versevm = versevm,
        )
    }
}
