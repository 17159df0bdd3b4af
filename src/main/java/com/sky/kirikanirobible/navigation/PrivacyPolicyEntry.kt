/*
 * Hosts the privacy policy destination. On each composition it first passes the key
 * "privacyScreen" to utils, then renders Privacypolicy with the stored controller and activity.
 */
package com.sky.kirikanirobible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.Privacypolicy
import com.sky.kirikanirobible.view.utils

//  Privacy  Policy screen entry

open class PrivacyPolicyEntry(
    private val navController: NavHostController,
    private val mainActivity:MainActivity
) {

    @Composable
    operator fun invoke(it:NavBackStackEntry){
        utils.setScreenBackCondition("privacyScreen")
            // Only the two constructor values are passed on; the back stack entry supplies
            // nothing.
            Privacypolicy(navController, mainActivity)

    }
}
