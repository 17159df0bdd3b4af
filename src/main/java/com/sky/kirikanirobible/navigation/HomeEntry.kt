/*
 * Turns a home-screen back stack entry into a call to home. It first passes the key "HomeScreen"
 * to utils, then reads four string arguments from the entry, and renders home only on Android P or
 * later.
 */
package com.sky.kirikanirobible.navigation

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.home
import com.sky.kirikanirobible.view.utils

//  Home screen entry

open class HomeEntry(
    private val mainActivity:MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(it:NavBackStackEntry){

        // Both utils calls run on every composition, before any argument is read.
        utils.setScreenBackCondition("HomeScreen")
        utils.setMenuandhomescreen("HomeScreen")

        // A missing bundle or key gives the text "null" here, because toString on a null String?
        // returns that text.
        val counter=it.arguments?.getString("counter").toString()
        val chap=it.arguments?.getString("chap").toString()
        val bookname=it.arguments?.getString("bookname").toString()
        val versecount=it.arguments?.getString("versecount").toString()

        // Below API 28 nothing is rendered, but the utils calls above have still run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            home(mainActivity=mainActivity, navController =navController, counter = counter, chap = chap, bookname =bookname, versecount =versecount )


        }


    }
}
