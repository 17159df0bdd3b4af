/*
 * Draws a modal bottom sheet holding a grid of eight tiles, where each tile opens an app screen,
 * and uses a second sheet held in the top-level modalBottomSheetStates for the Ads Free tile. The
 * caller owns the sheet state that this function draws, and this function only ever hides that
 * sheet: it sends it to Hidden whenever it settles half-expanded, and hides it again before the
 * second sheet opens. A tile's click is routed by its list index. Tiles 0 to 6 navigate through
 * the passed NavController. Tile 7 reads subscription flags and timestamps from sharedHelper, then
 * either swaps this sheet for the second one or resets the flag and opens the subscription screen.
 * The global sheet state must be assigned before this composable first runs, because composition
 * reads it.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

import com.sky.kirikanirobible.Entity.roomEntity.SettingEntity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.view.utils.Companion.CurrentDate
import com.sky.kirikanirobible.view.utils.Companion.activity
import com.sky.kirikanirobible.view.utils.Companion.getCountOfDays
import com.sky.kirikanirobible.view.utils.Companion.im
import com.sky.kirikanirobible.view.utils.Companion.navHostController
import com.sky.kirikanirobible.view.utils.Companion.res
import com.sky.kirikanirobible.view.utils.Companion.settingIcons
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Second sheet state, held at top level so the Ads Free tile can show it after hiding the sheet
 * drawn here. Because it is lateinit, reading it before anything assigns it throws
 * UninitializedPropertyAccessException. ModalBottomSheetSingleSwipe reads it on every composition
 * when it calls AfterSbuscrption.
 */
lateinit var modalBottomSheetStates : ModalBottomSheetState

/**
 * Draws the tile grid inside the sheet controlled by modalBottomSheetState. darkmode and
 * fonterFamily are read through .value during composition, so changing either recomposes the tiles
 * with the new colours or font.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheetSingleSwipe(
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavController,
    fonterFamily: MutableState<FontFamily>,
    darkmode: MutableState<Boolean>,
    theme: MutableState<String>
) {
    // Every tile's clickable shares this one interaction source. Because indication is null, no
    // ripple is drawn on press.
    val source = MutableInteractionSource()

    // entries shown in the bottom sheet grid
    val iconsSetting = listOf(
        SettingEntity(1, painterResource(id = R.drawable.ic_quotes), "Quotes"),
        SettingEntity(3, painterResource(id = R.drawable.ic_videos), "Videos"),
        SettingEntity(4, painterResource(id = R.drawable.ic_wallpapers), "Wallpapers"),
        SettingEntity(4, painterResource(id = R.drawable.ic_search_1), "Search"),
        SettingEntity(4, painterResource(id = R.drawable.ic_verse_of_the_day), "Daily Verse"),
        SettingEntity(4, painterResource(id = R.drawable.ic_my_library), "My library"),
        SettingEntity(7, painterResource(id = R.drawable.ic_calender), stringResource(R.string.festival_cal)),
        SettingEntity(8, painterResource(id = R.drawable.ic_adfree), "Ads Free")
    )
    // Scope tied to this composition. Click handlers are not suspend contexts, so hide(), show()
    // and animateTo() are launched here, and their jobs are cancelled when this function leaves
    // the composition.
    val coroutineScope = rememberCoroutineScope()

    // Runs on every composition with the shared activity, the second sheet's state and this scope.
    // It reads modalBottomSheetStates, so that property must already be set.
    AfterSbuscrption(navController, activity, modalBottomSheetStates, coroutineScope)


    // Restarts each time the sheet settles on a new value. If the sheet settles at HalfExpanded,
    // it is sent on to Hidden, so the sheet never stays half open. For example, a swipe down from
    // Expanded that stops at HalfExpanded continues to Hidden.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.targetValue == ModalBottomSheetValue.HalfExpanded) {
            coroutineScope.launch {
                // Launched in the remembered scope rather than the effect's own scope. If
                // currentValue changes mid-animation and the effect restarts, this animation is
                // not cancelled along with it.
                modalBottomSheetState.animateTo(ModalBottomSheetValue.Hidden) // Hide the sheet
            }
        }
    }
    // Outline for the sheet. The Card inside uses an equal 15dp rounding, so its corners match the
    // sheet's corners.
    val shape = RoundedCornerShape(15.dp)

    // The trailing content lambda is empty, so this layout contributes only the sheet and the
    // scrim drawn while the sheet is showing.
    ModalBottomSheetLayout(
        sheetContent = {
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(15.dp),
                backgroundColor = if (darkmode.value) Color.Black else Color.White
            ) {
                // Fits as many columns as allow at least 120dp each. For example, 360dp of width
                // gives 3 columns, so the eight tiles fill three rows of 3, 3 and 2.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(120.dp)
                ) {

                    // it is the index (0..7) into iconsSetting, not the SettingEntity's first
                    // field. The when below branches on that same index, so reordering the list
                    // changes which screen each tile opens; list and branches must change
                    // together.
                    items(count = iconsSetting.size, itemContent = {
                        Column(
                            modifier = Modifier
                                .clickable(interactionSource = source, indication = null) {
                                    // Indices 0 to 2 share the same pop-to-start navigation
                                    // options, indices 3 to 6 push a plain destination, and index
                                    // 7 runs the subscription checks. Only branch 7 calls hide()
                                    // on this sheet.
                                    when (it) {
                                        0 -> {
                                            (Screen.quotes.route).let { it1 ->
                                                im = false
                                                navController.navigate(it1) {
                                                    // Pops every entry above the graph's start
                                                    // destination before pushing the target, so the
                                                    // stack becomes start followed by target. saveState
                                                    // keeps the popped entries' state so that a later
                                                    // navigate with restoreState can bring it back.
                                                    popUpTo(
                                                        navController.graph.findStartDestination().id
                                                    ) {
                                                        saveState = true
                                                    }
                                                    // Avoid multiple copies of the same destination when
                                                    // re-selecting the same item
                                                    launchSingleTop = true
                                                    // Restore state when re-selecting a previously selected item
                                                    restoreState = true
                                                }
                                            }
                                        }

                                        1 -> {
                                            (Screen.videocategory.route).let { it1 ->
                                                res = false
                                                // Same options as the quotes branch: the stack is
                                                // cut back to the start destination, and the video
                                                // category screen reopens with any state saved when
                                                // it was last popped this way.
                                                navController.navigate(it1) {
                                                    popUpTo(
                                                        navController.graph.findStartDestination().id
                                                    ) {
                                                        saveState = true
                                                    }
                                                    // Avoid multiple copies of the same destination when
                                                    // re-selecting the same item
                                                    launchSingleTop = true
                                                    // Restore state when re-selecting a previously selected item
                                                    restoreState = true
                                                }
                                            }
                                        }

                                        2 -> {
                                            (Screen.wallpapercat.route).let { it1 ->
                                                navController.navigate(it1) {
                                                    // Same pop-to-start pattern as the first two tiles,
                                                    // but no shared flag is cleared first.
                                                    popUpTo(
                                                        navController.graph.findStartDestination().id
                                                    ) {
                                                        saveState = true
                                                    }
                                                    // Avoid multiple copies of the same destination when
                                                    // re-selecting the same item
                                                    launchSingleTop = true
                                                    // Restore state when re-selecting a previously selected item
                                                    restoreState = true
                                                }
                                            }
                                        }

                                        // Tiles 3 to 6 call navigate with no options, so the new
                                        // screen is pushed on top of the current back stack and
                                        // Back returns to the screen beneath it.
                                        3 -> {
                                            (Screen.search.route).let { it1 ->
                                                navController.navigate(it1)
                                            }
                                        }


                                        4 -> {
                                            (Screen.daily_verse.route).let { it1 ->
                                                navController.navigate(it1)
                                            }
                                        }

                                        5 -> {
                                            (Screen.mylib.route).let { it1 ->
                                                navController.navigate(it1)
                                            }
                                        }


                                        // This tile's label comes from a string resource, unlike
                                        // the fixed text of the other tiles, but its routing still
                                        // depends only on index 6.
                                        6 -> {
                                                (Screen.CalendarScreen.route).let { it1 ->
                                                    navController.navigate(it1)
                                                }

                                        }


                                        // Ads Free behaviour depends on the integer stored under
                                        // subcribtion_rewared_ads_enable. Values 1 and 2 each
                                        // compare stored timestamps with the current date. Any
                                        // other value, including the 0 written by the reset paths,
                                        // opens the subscription screen directly.
                                        7 -> {
                                            println("SUBSCRIBETION_RewaredADS_ENABLE = " + sharedHelper.getInt(activity, "subcribtion_rewared_ads_enable"))

                                            if (sharedHelper.getInt(activity, "subcribtion_rewared_ads_enable") == 1) {
                                                // DateFormat.format treats the stored Long as epoch
                                                // milliseconds. Formatting it as dd-MM-yyyy drops
                                                // the time of day, so days are compared as calendar
                                                // dates in the device's default time zone.
                                                val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                                val currentDate: String = CurrentDate()

                                                // getCountOfDays receives the current date first and
                                                // the formatted subcribtion_valid date second. Its
                                                // integer result picks one of the three branches
                                                // below.
                                                val firstTimeLaunchDate = getCountOfDays(
                                                    currentDate,
                                                    dateFormat.format(sharedHelper.getLong(activity, "subcribtion_valid")),
                                                    "dd-MM-yyyy"
                                                )
                                                println("firstTimeLaunchDate $firstTimeLaunchDate")
                                                // Both non-negative ranges do the same thing: a
                                                // result of 2 or of 10 hides this sheet and shows
                                                // the second one. Only a negative result, such as
                                                // -1, reaches the final else.
                                                if (firstTimeLaunchDate in 0..3) {
                                                   coroutineScope.launch {
                                                       // hide() suspends until this sheet has finished
                                                       // animating away, so the second sheet starts opening
                                                       // only after this one is hidden.
                                                       modalBottomSheetState.hide()
                                                       modalBottomSheetStates.show()
                                                   }

                                                } else if (firstTimeLaunchDate >= 4) {
                                                    coroutineScope.launch {
                                                        modalBottomSheetState.hide()
                                                       modalBottomSheetStates.show()
                                                    }
                                                } else {
                                                    // Resets the flag to 0 before navigating, so the
                                                    // next tap on this tile skips both date checks and
                                                    // goes straight to the subscription screen.
                                                    sharedHelper.putInt(activity, "subcribtion_rewared_ads_enable", 0)
                                                    (Screen.subscription.route).let { it1 ->
                                                        navController.navigate(it1)
                                                    }
                                                }
                                            } else if (sharedHelper.getInt(activity, "subcribtion_rewared_ads_enable") == 2) {
                                                val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                                val currentDate = CurrentDate()

                                                // Same current-versus-subcribtion_valid count as in
                                                // the value-1 branch. It is only used when
                                                // subcribtion_valid is non-zero.
                                                val firstTimeLaunchDate = getCountOfDays(
                                                    currentDate,
                                                    dateFormat.format(sharedHelper.getLong(activity, "subcribtion_valid")),
                                                    "dd-MM-yyyy"
                                                )
                                                println("firstTimeLaunchDate Afer sub $firstTimeLaunchDate  currentDate $currentDate")
                                                // The arguments are in the opposite order here: the
                                                // purchase date comes first and the current date
                                                // second. A negative result shows the second sheet
                                                // without looking at the count above.
                                                val perviouesDate = getCountOfDays(
                                                    dateFormat.format(sharedHelper.getLong(activity, "subcribtion_purchage_time")),
                                                    currentDate,
                                                    "dd-MM-yyyy"
                                                )
                                                println("perviouesDate Afer sub $perviouesDate SUBSCRIBETION_PURCHAGES_TIME = ${sharedHelper.getLong(activity, "subcribtion_purchage_time")}")

                                                if (perviouesDate < 0) {
                                                    println("If Condition")
                                                             coroutineScope.launch {
                                                                modalBottomSheetState.hide()
                                                                modalBottomSheetStates.show()
                                                            }
                                                } else {
                                                        // When subcribtion_valid is 0, the count above,
                                                        // which was computed from the epoch date, is ignored
                                                        // and the second sheet is shown.
                                                        if (sharedHelper.getLong(activity, "subcribtion_valid") != 0L) {
                                                            // Worked case with a non-negative purchase count: a
                                                            // count of -1 or lower resets the flag to 0 and
                                                            // opens the subscription screen, while a count of 0
                                                            // or more shows the second sheet.
                                                            if (firstTimeLaunchDate <= -1) {
                                                                println("Else If Condition")

                                                                    sharedHelper.putInt(activity, "subcribtion_rewared_ads_enable", 0)
                                                                    (Screen.subscription.route).let { it2 ->
                                                                        navController.navigate(it2)
                                                                    }

                                                            } else {
                                                                println("Else Condition")
                                                                coroutineScope.launch {
                                                                    modalBottomSheetState.hide()
                                                                    modalBottomSheetStates.show()
                                                                }

                                                            }

                                                        } else {
                                                            println("Else Condition")
                                                                    coroutineScope.launch {
                                                                        modalBottomSheetState.hide()
                                                                        modalBottomSheetStates.show()
                                                                    }


                                                        }

                                                }


                                            } else {
                                                (Screen.subscription.route).let { it1 ->
                                                    navController.navigate(it1)
                                                }
                                            }

                                        }


                                    }
                                }
                                .padding(top = 20.dp, bottom = 20.dp)
                                .wrapContentSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Icon and label are looked up by the same grid index the click
                            // handler uses, so each tile shows the entry its branch belongs to.
                            // The icon size comes from the shared settingIcons value, taken as dp.
                            Image(
                                painter = iconsSetting[it].img,
                                contentDescription = "painters",
                                modifier = Modifier.size(settingIcons.dp)
                            )

                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Label colour switches between white and gray with darkmode,
                                // matching the Card's black or white background.
                                Text(
                                    iconsSetting[it].name,
                                    color =  if (darkmode.value) Color.White else Color.Gray,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fonterFamily.value
                                )
                            }
                        }

                    })

                }

            }
        },
        sheetShape = shape,
        sheetState = modalBottomSheetState
    ) {
    }
    // Called on every composition, after the sheet layout. It uses the shared activity and
    // navHostController from utils rather than the navController parameter.
    Login(activity, navHostController, loginpageBottom,scopelogin)
}
