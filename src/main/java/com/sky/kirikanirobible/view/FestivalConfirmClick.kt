/*
 * Confirms the festival picked in the popup. It copies that festival's title, image and
 * description into shared fields on utils, navigates to the next screen, and then closes the
 * popup.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.sky.kirikanirobible.Entity.roomEntity.local_festival_srorage
import com.sky.kirikanirobible.navigation.Screen

import kotlin.jvm.functions.Function0

class FestivalConfirmClick(
    private val monthFestivalList: List<local_festival_srorage>,
    private val festivalIndexGetter: MutableState<Int>,
    private val navController: NavHostController,
    private val popupFestival: MutableState<Boolean>
) :
    Function0<Unit> {
    override fun invoke() {
        // The three fields are filled before navigate is called. The index state must be a valid
        // position in monthFestivalList, or each lookup throws IndexOutOfBoundsException.
        utils.festivalname =
            monthFestivalList[festivalIndexGetter.value].festivel_title
        utils.festivalimage =
            monthFestivalList[festivalIndexGetter.value].festivel_image
        utils.festivalcontent =
            monthFestivalList[festivalIndexGetter.value].festivel_description
        navController.navigate(Screen.next.route)
        popupFestival.value = false
    }
}
