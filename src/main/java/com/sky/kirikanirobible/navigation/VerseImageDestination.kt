/*
 * Navigation destination for the verse image screen: it gathers a category id and name plus index,
 * text, book, chapter and view model arguments from the route and forwards all seven, with the
 * activity and nav controller, to verseimage.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.verseeditor.verseimage

class VerseImageDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    /**
     * The category id and name use safe calls and toString(), so a missing one becomes the string
     * "null". The other five use !!, so an entry without an arguments bundle throws, and a key
     * absent from the bundle still passes null.
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // VerseImageScreen
        val id = backStackEntry.arguments?.getString("imagecategoryid").toString()
        val catname = backStackEntry.arguments?.getString("imagecategoryname").toString()
        val index = backStackEntry.arguments!!.getString("index")
        val indextext = backStackEntry.arguments!!.getString("indextext")
        val booknum    = backStackEntry.arguments!!.getString("booknum")
        val chapnum    = backStackEntry.arguments!!.getString("chapternum")
        val versevm    = backStackEntry.arguments!!.getString("BibleViewModels")
        verseimage(
            mainActivity = mainActivity,
            navController=navController,
            index = index,
            indextext = indextext,
            catid = id,
            catname = catname,
            booknum = booknum,
            chapnum = chapnum,
            viewModels = versevm

        )
    }
}
