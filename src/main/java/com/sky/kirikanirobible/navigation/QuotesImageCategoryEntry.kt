/*
 * Reads four string route arguments from the back stack entry and forwards them unchanged,
 * possibly null, to quotesImagecategory together with the activity and controller.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.verseeditor.quotesImagecategory

//  Quotes image category selection

open class QuotesImageCategoryEntry(
    private val mainActivity:MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it:NavBackStackEntry){

        // The !! throws a NullPointerException if the entry has no arguments bundle. A single
        // missing key still gives null here rather than failing.
        val index=it.arguments!!.getString("index")
        val booknum=it.arguments!!.getString("booknum")
        val chapternum=it.arguments!!.getString("chapternum")
        val BibleViewModels=it.arguments!!.getString("BibleViewModels")
                quotesImagecategory(mainActivity, navController, index, booknum, chapternum, BibleViewModels)

    }

}
