/*
 * Takes an image category id, its name and an index from the route and renders textquotes with
 * them. All three are passed as non-null strings.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.verseeditor.textquotes

//  Text Quotes Text Image

open class TextQuotesEntry(
    private val mainActivity:MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it:NavBackStackEntry){
        // Using ?. and then toString means an absent bundle or key arrives as the literal text
        // "null", not as a Kotlin null.
        val imagecategoryid=it.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname=it.arguments?.getString("imagecategoryname").toString()
        val index=it.arguments?.getString("index").toString()
                textquotes( mainActivity = mainActivity, navController = navController, imagecategoryid = imagecategoryid, imagecategoryname =imagecategoryname , index = index )
    }
}
