/*
 * Builds a Compose search screen from a coloured top bar with a back arrow, a one-line text field
 * with a clear icon and a search button, and a results area handed to pagerDisplay. Two pieces of
 * remembered state drive it: word holds the typed text and showResults holds whether results are
 * wanted. Both go to pagerDisplay, which receives the current TextFieldValue and the showResults
 * MutableState object itself. Submitting turns showResults on after an 800 ms main-looper delay,
 * while pressing the field or the clear icon turns it off. The back arrow and the system back
 * gesture both go to the home route or the menu screen, depending on utils.menuandhomescreen.
 */
package com.sky.kirikanirobible.view

import android.graphics.Color as AndroidColor
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.ui.theme.topbar

/**
 * The opt-in is needed for LocalSoftwareKeyboardController, which the screen uses to hide the
 * keyboard once a search is submitted or results are showing.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun searcher(mainActivity: MainActivity, navController: NavHostController) {


    val interactionSource = remember { MutableInteractionSource() }
    // remember has no key, so the stored font name is read from shared preferences only on the
    // first composition of this screen.
    var fontName by remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontis)) }
    // The when runs once inside remember, and any missing or unknown name falls back to
    // gillsansmedium. For example, "OpenSans" maps to R.font.opensans, while an empty string maps
    // to gillsansmedium.
    var fontFamily by remember { mutableStateOf(
        when (fontName) {
            "Euphemia" -> FontFamily(Font(R.font.regular))
            "Athelas" -> FontFamily(Font(R.font.athelasregular))
            "PlayfairDisplay" -> FontFamily(Font(R.font.playfairdisplayregular))
            "OpenSans" -> FontFamily(Font(R.font.opensans))
            "AmericanTypewriter" -> FontFamily(Font(R.font.americantypewriterregular))
            "FlamaSemicondensed" -> FontFamily(Font(R.font.flamasemicondensed))
            else -> FontFamily(Font(R.font.gillsansmedium))
        }
    )}


    // The MutableState is passed whole to pagerDisplay rather than as a Boolean, so pagerDisplay
    // reads the live state object that this screen keeps changing.
    val showResults = remember { mutableStateOf(false) }

    // Holds the full TextFieldValue, including selection, and the same value is passed to
    // pagerDisplay as the search term.
    val word = remember { mutableStateOf(TextFieldValue("")) }

    val controller = LocalSoftwareKeyboardController.current

    // The callback below writes into this state; it is read nowhere else in this function.
    val height : MutableState<Float> = remember { mutableStateOf(0f) }
    // Converts 100.dp to pixels for hideTopAppBar; at a density of 2.0 this gives 200f.
    val heightOfTopBar = with(LocalDensity.current) {
        (100.dp).toPx()
    }
    // It is keyed on the remembered height state, which never changes identity, so the same lambda
    // survives recompositions.
    val nestedScrollConnection = remember (height){
        { newHeight: Float -> height.value = newHeight }
    }
    val nestedScroll = hideTopAppBar(nestedScrollConnection, heightOfTopBar)

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.nestedScroll(nestedScroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When the dark preference is true the bar is black; otherwise the stored theme string
            // goes to parseColor, which throws IllegalArgumentException unless it is a colour
            // format parseColor accepts, such as "#RRGGBB".
            TopAppBar(modifier = Modifier
                .height(60.dp)
                .fillMaxWidth(), backgroundColor = Color(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)){ AndroidColor.parseColor("#000000")}
                    else{AndroidColor.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))})) {
                // The Box fills the bar and repeats the same colour choice, so the bar's content
                // area matches its background.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(if (utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )){AndroidColor.parseColor("#000000")}
                            else{AndroidColor.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))})),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(interactionSource = utils.interactionSource, indication = null) {
                                // The home route gets four literal "null " segments appended, the
                                // same string the back handler builds. Unlike the back handler,
                                // this path does no popUpTo, so each tap adds a destination to the
                                // back stack.
                                if (utils.menuandhomescreen == "HomeScreen") {
                                    navController.navigate(Screen.home.route + "/null /null /null /null")

                                } else {
                                    navController.navigate(Screen.menuscreen.route)
                                }
                            },
                        tint = Color.White
                    )
                    Text(
                        text = "Search",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontFamily
                    )
                }

            }
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // onValueChange is remembered against word, so recompositions reuse the same
                // lambda instance.
                TextField(
                    value = word.value,
                    onValueChange = remember(word) { { word.value = it } },
                    modifier = Modifier
                        .weight(1f),
                    textStyle = TextStyle(
                        fontSize = utils.fontsizefortoppar.sp,
                        fontFamily = fontFamily
                    ),

                    placeholder = {
                        Text(
                            text = "Type Word...",
                            color = Color.Black,
                            fontSize = utils.fontsizefortoppar.sp,
                            fontFamily = fontFamily
                        )
                    },
                    trailingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.cancel),
                            contentDescription = "",
                            modifier = Modifier.clickable {
                                // Clearing turns results off and empties the text in one click, so
                                // both changes reach pagerDisplay in the same recomposition.
                                showResults.value = false
                                word.value = TextFieldValue("")
                            },
                            tint = Color.Black
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // The flag flips only after an 800 ms delay on the main looper,
                                // while the keyboard is hidden at once on the line that follows.
                                showResults.value = true
                            }, 800)
                            controller?.hide()
                        }
                    ),
                    maxLines = 1,

                    interactionSource = interactionSource
                )
                // The button uses the same 800 ms delay but does not hide the keyboard itself.
                // That is left to the showResults check further down, once the flag turns true.
                Button(onClick = {
                    Handler(Looper.getMainLooper()).postDelayed({
                        showResults.value = true
                    }, 800)

                }, modifier =Modifier.height(55.dp).padding(3.dp).width(55.dp), colors = ButtonDefaults.buttonColors(backgroundColor =
                if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)){Color.Black}
                else{ topbar }
                )) {

                }
                // interactionSource is the one given to the TextField, so this reports presses on
                // the field, not on the button.
                val isPressed by interactionSource.collectIsPressedAsState()
                // Pressing the text field to edit turns results off; this runs during composition,
                // each time isPressed recomposes as true.
                if (isPressed) {
                    showResults.value = false
                }
                // Runs on every recomposition while results are on, which is what hides the
                // keyboard after a button search.
                if (showResults.value) {
                    controller?.hide()
                }
            }

        }
        // This Column is a later child of the Box and starts at the Box's top-left, so it is drawn
        // over the top bar and search row wherever they overlap.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            pagerDisplay(mainActivity, word.value, navController, showResults)

        }


    }
    // This handler intercepts the system back gesture for as long as this screen is in
    // composition.
    BackHandler {
        if (utils.menuandhomescreen == "HomeScreen") {
            // Pops back to the graph's start destination while saving its state, and
            // launchSingleTop together with restoreState reuses that saved state instead of
            // stacking a new home entry.
            navController.navigate(Screen.home.route + "/null /null /null /null") {
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }

        } else {
            // The menu path is a plain navigate with no popUpTo, so the search screen stays below
            // it on the back stack.
            navController.navigate(Screen.menuscreen.route)
        }
    }
}
