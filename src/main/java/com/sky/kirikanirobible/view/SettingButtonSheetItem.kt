/*
 * Builds the settings grid tiles and the font bottom sheet, keeping each reader setting in two
 * places: the MutableState the UI reads and the pref that survives a restart. Each tile click
 * dispatches on its item name and writes state and pref side by side. storedSize reads sizes back,
 * treating 0 as unset, and fontFamilyOf turns a stored font name into a FontFamily. displayfont
 * hosts the sheet, and its fontChecker holds 0 or 1: cardContent sets it to 1 and a font pick in
 * displayfontList sets it back to 0.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.sky.kirikanirobible.view

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.sky.kirikanirobible.Entity.roomEntity.SettingEntity
import com.sky.kirikanirobible.Entity.roomEntity.fontsetter
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Reader text settings (font size, letter spacing, line height) kept in the prefs as whole numbers.
internal const val FONT_SIZE_KEY = "fontsize"
internal const val FONT_SPACING_KEY = "fontspacing"
internal const val LINE_HEIGHT_KEY = "lineheight"

/**
 * A stored 0 counts as unset and yields the default. With nothing saved and default 18f the result
 * is 18f, while a saved 22 gives 22f. A saved 0 also gives back the default.
 */
internal fun storedSize(context: Context, key: String, default: Float): Float =
    utils.sharedHelper.getInt(context, key).let { if (it == 0) default else it.toFloat() }

// The fonts the reader offers, by the names stored under utils.fontis (same choice as searcher).
internal fun fontFamilyOf(name: String?): FontFamily = when (name) {
    "Euphemia" -> FontFamily(Font(R.font.regular))
    "Athelas" -> FontFamily(Font(R.font.athelasregular))
    "PlayfairDisplay" -> FontFamily(Font(R.font.playfairdisplayregular))
    "OpenSans" -> FontFamily(Font(R.font.opensans))
    "AmericanTypewriter" -> FontFamily(Font(R.font.americantypewriterregular))
    "FlamaSemicondensed" -> FontFamily(Font(R.font.flamasemicondensed))
    else -> FontFamily(Font(R.font.gillsansmedium))
}

/**
 * One tile of the settings grid: Dark Mode, Font Settings, Themes, Notification, Reset, Feedback,
 * Rate Us, About Us, More Apps, Login/Logout.
 */
fun SettingButtonSheetItem(
    intent: Intent, darkmode: MutableState<Boolean>, mainActivity: MainActivity, themeStatusbar: MutableState<Int>,
    theme: MutableState<String>, coroutineScope: CoroutineScope, themeopen: MutableState<Boolean>,
    mTimePickerDialog: TimePickerDialog, fontName: MutableState<String>, fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>, fontSpacing: MutableState<Float>, lineheight: MutableState<Float>,
    navController: NavController, rateUs: Ref.ObjectRef<MutableState<Boolean>>,
    modalBottomSheetStateFont: ModalBottomSheetState, iconsSetting: Ref.ObjectRef<List<SettingEntity>>
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = iconsSetting.element[index]
    Column(
        Modifier
            .clickable {
                // Dispatches on the tile's display name, so a name not listed here, or spelled
                // differently, makes the tap do nothing.
                when (item.name) {
                    "Dark Mode" -> {
                        // The flag is flipped first and the flipped value is then persisted, so
                        // the stored flag matches what the screen now shows.
                        darkmode.value = !darkmode.value
                        utils.sharedHelper.putBoolean(mainActivity, utils.dark, darkmode.value)
                    }
                    "Font Settings" -> coroutineScope.launch { modalBottomSheetStateFont.show() }
                    "Themes" -> themeopen.value = true
                    "Notification" -> mTimePickerDialog.show()
                    "Reset" -> {
                        // Each setting is reset in both its state and its pref, so the screen and
                        // the next launch agree.
                        darkmode.value = false
                        utils.sharedHelper.putBoolean(mainActivity, utils.dark, false)
                        theme.value = "#3e54af"
                        themeStatusbar.value = R.color.theme9
                        utils.sharedHelper.putString(mainActivity, utils.theme, theme.value)
                        // An empty name falls to fontFamilyOf's else branch, so the GillSans font
                        // returns. No font list entry is named "", so no row shows a check mark
                        // afterwards.
                        fontName.value = ""
                        utils.sharedHelper.putString(mainActivity, utils.fontis, "")
                        fonterFamily.value = fontFamilyOf("")
                        // The three size prefs are zeroed and then read back through storedSize,
                        // so each state takes its default: 18 for size, 0 for spacing and 28 for
                        // line height.
                        listOf(FONT_SIZE_KEY, FONT_SPACING_KEY, LINE_HEIGHT_KEY).forEach { utils.sharedHelper.putInt(mainActivity, it, 0) }
                        sliderPosition.value = storedSize(mainActivity, FONT_SIZE_KEY, 18f)
                        fontSpacing.value = storedSize(mainActivity, FONT_SPACING_KEY, 0f)
                        lineheight.value = storedSize(mainActivity, LINE_HEIGHT_KEY, 28f)
                    }
                    "Feedback" -> navController.navigate(Screen.feedback.route + "/setting")
                    "Rate Us" -> rateUs.element.value = true
                    "About Us" -> navController.navigate(Screen.aboutus.route)
                    "More Apps" -> navController.navigate(Screen.moreapps.route)
                    "Login", "Logout" -> loginDialogState.value = true
                }
            }
            .padding(top = 20.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = item.icon, contentDescription = null, modifier = Modifier.size(utils.settingIcons.dp))
        // The label colour follows darkmode and its font follows the chosen family, so both change
        // as soon as those states change.
        Text(
            item.name, color = if (darkmode.value) Color.White else Color.Gray, fontSize = 14.sp,
            fontWeight = FontWeight.Bold, fontFamily = fonterFamily.value
        )
    }
}

// Font sheet of the settings: sizes first, the font list behind "Change Font".
@Composable
fun displayfont(
    state: ModalBottomSheetState, mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>, fontSpacing: MutableState<Float>, lineheight: MutableState<Float>,
    darkmode: MutableState<Boolean>, fontName: MutableState<String>
) {
    // Starts at 0. Both it and textlist are handed to DisplayfontContent wrapped by objectRef, so
    // the sheet content and its lists share this one state.
    val fontChecker = remember { mutableStateOf(0) }
    // Rebuilt on each composition, each name paired with fontFamilyOf of that name. "GillSans" has
    // no branch of its own and gets the else font, the same one an empty name gets.
    val textlist = listOf("GillSans", "Euphemia", "Athelas", "PlayfairDisplay", "OpenSans", "AmericanTypewriter", "FlamaSemicondensed")
        .map { fontsetter(it, fontFamilyOf(it)) }
    // The layout's main content is empty, so only sheetContent draws anything, and state decides
    // whether the sheet shows.
    ModalBottomSheetLayout(
        sheetState = state,
        sheetContent = {
            DisplayfontContent(
                objectRef(fontChecker), darkmode, objectRef(textlist), fontName, mainActivity, fonterFamily,
                sliderPosition, fontSpacing, lineheight
            ).Content()
        }
    ) {}
}

fun LazyListScope.displayfontList(
    textlist: Ref.ObjectRef<List<fontsetter>>, valuegetter: MutableState<String>, darkmode: MutableState<Boolean>,
    mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>, fontChecker: Ref.ObjectRef<MutableState<Int>>
) {
    // One row per font, in textlist order.
    items(textlist.element.size) { i ->
        val font = textlist.element[i]
        // The row whose name equals the current font name gets a trailing check mark.
        Text(
            text = if (valuegetter.value == font.name) "${font.name}  ✓" else font.name,
            modifier = Modifier
                .fillMaxWidth()
                .background(if (darkmode.value) Color.Black else Color.White)
                .clickable {
                    // Name, pref and live FontFamily are updated together, then fontChecker goes
                    // back to 0, its starting value.
                    valuegetter.value = font.name
                    utils.sharedHelper.putString(mainActivity, utils.fontis, font.name)
                    fonterFamily.value = font.fontFamily
                    fontChecker.element.value = 0
                }
                .padding(15.dp),
            color = if (darkmode.value) Color.White else Color.Black,
            fontFamily = font.fontFamily,
            fontSize = 18.sp
        )
    }
}

@Composable
fun fontSizer(
    sliderPosition: MutableState<Float>, mainActivity: MainActivity, fonterFamily: MutableState<FontFamily>,
    fontSpacing: MutableState<Float>, lineheight: MutableState<Float>, darkmode: MutableState<Boolean>
) {
    val color = if (darkmode.value) Color.White else Color.Black
    // Each entry pairs a label, its state and its pref key with the slider range. The forEach
    // destructures the pair and then the Triple.
    listOf(
        Triple("Font Size", sliderPosition, FONT_SIZE_KEY) to 10f..40f,
        Triple("Letter Spacing", fontSpacing, FONT_SPACING_KEY) to 0f..10f,
        Triple("Line Height", lineheight, LINE_HEIGHT_KEY) to 15f..60f
    ).forEach { (setting, range) ->
        val (label, value, key) = setting
        // The shown number is truncated, not rounded: a state of 17.6 reads "Font Size  17".
        Text("$label  ${value.value.toInt()}", Modifier.padding(start = 15.dp, top = 10.dp), color = color, fontFamily = fonterFamily.value)
        // Every drag step writes the state as a float and the pref as it.toInt(). Dragging to 17.6
        // leaves the state at 17.6 but stores 17, so the next launch reads 17f. The size and
        // height ranges start at 10 and 15, so those sliders never store 0, while spacing can
        // store 0, which reads back as its default 0.
        Slider(
            value = value.value,
            onValueChange = {
                value.value = it
                utils.sharedHelper.putInt(mainActivity, key, it.toInt())
            },
            valueRange = range,
            modifier = Modifier.padding(horizontal = 15.dp)
        )
    }
}

@Composable
fun cardContent(fontChecker: Ref.ObjectRef<MutableState<Int>>, fonterFamily: MutableState<FontFamily>) {
    // A tap anywhere in the full-size row sets fontChecker to 1.
    Row(Modifier.fillMaxSize().clickable { fontChecker.element.value = 1 }, Arrangement.Center, Alignment.CenterVertically) {
        Text("Change Font", fontFamily = fonterFamily.value, fontWeight = FontWeight.Bold)
    }
}
