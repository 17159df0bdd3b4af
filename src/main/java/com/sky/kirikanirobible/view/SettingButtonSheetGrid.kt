/*
 * Renders the settings bottom sheet as a lazy vertical grid. The class is a composable function
 * object: the caller invokes it like a lambda, and its invoke passes all seventeen constructor
 * values, unchanged and in the same order, to SettingButtonSheetGridContent, which fills the grid.
 * The class keeps no state of its own. The MutableState values, the shared settings reference and
 * the sheet, dialog and navigation objects belong to the caller and are only passed through.
 */
package com.sky.kirikanirobible.view

import android.app.TimePickerDialog
import android.content.Intent

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.sky.kirikanirobible.Entity.roomEntity.SettingEntity
import com.sky.kirikanirobible.MainActivity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is required because the constructor takes a ModalBottomSheetState, which is an
 * experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
class SettingButtonSheetGrid (
    // Shared reference, so the grid always reads the current settings list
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
    private val modalBottomSheetStateFont: ModalBottomSheetState
):@Composable ()->Unit{

    @Composable
    override fun invoke() {
        // Adaptive(120.dp) fits as many columns as the width allows with each at least 120 dp, so
        // a 360 dp wide sheet gets three columns and a 250 dp one gets two.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(120.dp),
            content = SettingButtonSheetGridContent(iconsSetting,intent,darkmode,mainActivity,themeStatusbar,theme,coroutineScope,themeopen,mTimePickerDialog,fontName,fonterFamily,sliderPosition,fontSpacing,lineheight,navController,rateUs,modalBottomSheetStateFont)
        )
    }
}
