/*
 * Hosts the terms and conditions destination. On each composition it passes the key
 * "termsandConditionScreen" to utils and then renders TermsandCondition.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.TermsandCondition
import com.sky.kirikanirobible.view.utils

//  Terms And Condition screen entry

open class TermsAndConditionEntry(
    private val navController: NavHostController,
    private val mainActivity:MainActivity
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
        utils.setScreenBackCondition("termsandConditionScreen")
            // The screen receives only the controller and activity from the constructor, not any
            // value from the back stack entry.
            TermsandCondition(navController, mainActivity)

    }
}
