/*
 * Navigation destination for the text quotes editor: it pulls a category id, a category name and
 * an index from the route and passes them, with the activity and nav controller, to
 * textquoteseditor.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.TextQuotes.textquoteseditor

class TextQuotesEditorDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    /**
     * All three values use safe calls and toString(), so a missing argument arrives as the string
     * "null" and never as null.
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // TextQuotesEditorScreen
        val catid = backStackEntry.arguments?.getString("imagecategoryid").toString()
        val catname = backStackEntry.arguments?.getString("imagecategoryname").toString()
       val index= backStackEntry.arguments?.getString("index").toString()
        textquoteseditor(mainActivity = mainActivity,navController=navController,Textcategory_id=catid,category_name=catname, index = index)
    }
}
