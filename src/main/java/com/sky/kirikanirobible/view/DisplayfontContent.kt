/*
 * Jetpack Compose view that switches between a scrollable font list and a panel of size, spacing
 * and line-height controls, driven by a shared integer state. All settings arrive as MutableState
 * objects owned by the caller, so reading their values during composition makes this view
 * recompose when they change. Both branches hand fontChecker and fonterFamily on to helper
 * composables.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.Entity.roomEntity.fontsetter
import com.sky.kirikanirobible.MainActivity

import kotlin.jvm.internal.Ref

/**
 * fontChecker and textlist are wrapped in Ref.ObjectRef, and Content reads through .element on
 * each composition. Compose tracks reads of the inner MutableState's value, not a swap of the
 * Ref's element.
 */
class DisplayfontContent(private val fontChecker: Ref.ObjectRef<MutableState<Int>>, private val darkmode: MutableState<Boolean>, private val textlist: Ref.ObjectRef<List<fontsetter>>, private val valuegetter: MutableState<String>, private val mainActivity: MainActivity, private val fonterFamily: MutableState<FontFamily>, private val sliderPosition: MutableState<Float>, private val fontSpacing: MutableState<Float>, private val lineheight: MutableState<Float>) {

    // Shows the font list when fontChecker is 1, otherwise the size settings.
    @Composable
    fun Content(){
        // Any value other than 1, such as 0 or 2, falls to the settings panel.
        if (fontChecker.element.value == 1) {
            LazyColumn {
                // displayfontList runs inside the LazyColumn's LazyListScope, so it adds list
                // items rather than drawing directly.
                displayfontList(textlist, valuegetter, darkmode, mainActivity, fonterFamily, fontChecker)
            }
        }else{
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .background(if (darkmode.value) Color.Black else Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                fontSizer(sliderPosition,mainActivity,fonterFamily,fontSpacing,lineheight,darkmode)
                    // The fixed 50.dp card sits under the sizer controls, and its background
                    // follows darkmode like the column's.
                    Card(
                        modifier = Modifier
                            .height(50.dp),
                        backgroundColor = if (darkmode.value) Color.Black else Color.White
                    ) {
                        cardContent(fontChecker, fonterFamily)
                    }

            }
        }
    }
}
