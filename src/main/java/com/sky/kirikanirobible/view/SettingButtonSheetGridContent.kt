/*
 * Supplies the cells of the settings grid as a LazyGridScope lambda. It declares one item for each
 * entry in the shared settings list and hands the drawing of every cell to SettingButtonSheetItem.
 * It receives the same state and helper objects as the grid and forwards them with iconsSetting
 * moved to the last position.
 */
package com.sky.kirikanirobible.view

import android.app.TimePickerDialog
import android.content.Intent

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController

import com.sky.kirikanirobible.Entity.roomEntity.SettingEntity
import com.sky.kirikanirobible.MainActivity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class SettingButtonSheetGridContent (
    private val iconsSetting:Ref.ObjectRef<List<SettingEntity>>,
    private val intent: Intent,
    private val darkmode: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val themeStatusbar: MutableState<Int>,
    private val theme: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val themeopen: MutableState<Boolean>,
    private val  mTimePickerDialog: TimePickerDialog,
    private val fontName:MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val fontSpacing: MutableState<Float>,
    private val lineheight: MutableState<Float>,
    private val navController: NavController,
    private val rateUs:Ref.ObjectRef<MutableState<Boolean>>,
    private val modalBottomSheetStateFont:  ModalBottomSheetState

    ):(LazyGridScope)->Unit{

    override fun invoke(it: LazyGridScope) {
        // The count comes from iconsSetting.element each time the grid builds its content, so an
        // empty list gives an empty grid and six settings give six cells indexed 0 to 5. Each
        // index is passed to the item lambda.
        it.items(
            iconsSetting.element.size,
            itemContent = SettingButtonSheetItem(intent,darkmode,mainActivity,themeStatusbar,theme,coroutineScope,themeopen,mTimePickerDialog,fontName,fonterFamily,sliderPosition,fontSpacing,lineheight,navController,rateUs,modalBottomSheetStateFont,iconsSetting)
        )
    }

}
