/*
 * Builds the Daily Verse screen in Compose and adds helpers that read the bundled daily-verse JSON
 * and turn timestamps into English weekday names. The screen takes font, dark-mode and theme
 * settings from sharedHelper, gets its view models from the activity, and calls verseoftheday
 * before it checks the daily-verse data. When that data is not empty, it lists nine DailyVerseItem
 * rows. The top-bar arrow and the system back gesture both branch on menuandhomescreen. They go
 * either to the home route with four "null" segments, popping back to the start destination, or to
 * the menu screen.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.ui.theme.five
import com.sky.kirikanirobible.ui.theme.four
import com.sky.kirikanirobible.ui.theme.one
import com.sky.kirikanirobible.ui.theme.six
import com.sky.kirikanirobible.ui.theme.three
import com.sky.kirikanirobible.ui.theme.two
import com.sky.kirikanirobible.view.utils.Companion.dark
import com.sky.kirikanirobible.view.utils.Companion.fontis
import com.sky.kirikanirobible.view.utils.Companion.fontsizefortoppar
import com.sky.kirikanirobible.view.utils.Companion.iconfortopbar
import com.sky.kirikanirobible.view.utils.Companion.interactionSource
import com.sky.kirikanirobible.view.utils.Companion.menuandhomescreen
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.theme
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray

@Composable
fun daily_verse(mainActivity: MainActivity, navController: NavHostController) {
    // Six theme colours, passed unchanged to every DailyVerseItem row.
    val colorList= listOf(
        one,
        two,
        three,
        four,
        five,
        six,
    )
    // remember keeps the first value read, so a font changed elsewhere shows only after this
    // screen leaves and re-enters composition.
    val fontState = remember { mutableStateOf(sharedHelper.getString(mainActivity, fontis)) }
    // Maps the saved font name to a bundled font. Any name not listed falls back to
    // gillsansmedium; for example, "Athelas" gives athelasregular and "Arial" gives
    // gillsansmedium.
    val fontFamilyState = remember {
        mutableStateOf(
            when (fontState.value) {
                "Euphemia" -> FontFamily(Font(R.font.regular))
                "Athelas" -> FontFamily(Font(R.font.athelasregular))
                "PlayfairDisplay" -> FontFamily(Font(R.font.playfairdisplayregular))
                "OpenSans" -> FontFamily(Font(R.font.opensans))
                "AmericanTypewriter" -> FontFamily(Font(R.font.americantypewriterregular))
                "FlamaSemicondensed" -> FontFamily(Font(R.font.flamasemicondensed))
                else -> FontFamily(Font(R.font.gillsansmedium))
            }
        )
    }
    val viewModel: verse_viewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val dailyverseViewModel: verse_of_the_day_viewModel = ViewModelProvider(mainActivity).get(
        verse_of_the_day_viewModel::class.java)
    val BibleViewModel: BibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verseviewModel: verse_viewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
     val clipboardManager = LocalClipboardManager.current
    // The background is black in dark mode and white otherwise.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (sharedHelper.getBoolean(mainActivity, dark)) {
                    Color.Black
                } else {
                    Color.White
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // parseColor throws IllegalArgumentException on text it cannot parse, so the stored theme
        // value must be a colour string such as "#RRGGBB".
        TopAppBar(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (sharedHelper.getBoolean(mainActivity, dark)) "#000000" else sharedHelper.getString(mainActivity, theme)
                )
            )
        ) {
            // The Box paints the same colour as the bar, so the bar's content area has no gaps.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Color(
                            android.graphics.Color.parseColor(
                                if (sharedHelper.getBoolean(mainActivity, dark)) "#000000" else sharedHelper.getString(mainActivity, theme)
                            )
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // indication=null turns off the ripple. The click goes to the same places as the
                // BackHandler at the end of this function, so the two must be kept in step.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource=interactionSource,
                            indication=null,
                            onClick = {
                                if(menuandhomescreen=="HomeScreen") {
                                    // popUpTo the start destination removes the screens above it
                                    // from the back stack, so pressing back on home does not come
                                    // back to this screen.
                                    navController.navigate(
                                        route = Screen.home.route + "/null " + "/null " + "/null " +
                                                "/null"
                                    ) {
                                        popUpTo(navController.graph.startDestinationId)
                                    }
                                }else{
                                    navController.navigate(Screen.menuscreen.route)
                                }
                            }),
                    tint = Color.White
                )
                // The empty clickable consumes taps on the title without doing anything.
                Text(text = "Daily Verse ", modifier = Modifier
                    .align(Alignment.Center)
                    .clickable( onClick = { }),
                    color = Color.White,
                    fontSize = fontsizefortoppar.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamilyState.value
                )

            }
        }
        // The asset must contain a JSON array, because JSONArray throws JSONException on text that
        // is not one.
        val jsonString = readJsonFromAssets(mainActivity)

        val jsonArray = JSONArray(jsonString)
        // Seeds the verse-of-the-day table on first use and refreshes it on a new day.
        verseoftheday(mainActivity)
        // The list is composed only after verseoftheday has run and only when getdata returns a
        // non-empty collection.
        if(!dailyverseViewModel.getdata().isEmpty()) {
            LazyColumn {
                // Passes indices 0 to 8; DailyVerseItem decides what each index shows.
                items(9) { item ->
                    DailyVerseItem(
                        item, colorList, viewModel, dailyverseViewModel, fontFamilyState,
                        BibleViewModel, clipboardManager, mainActivity, navController,
                    )
                }
            }

        }

    }

    // Overrides the system back press so it follows the same route choice as the arrow in the top
    // bar.
    BackHandler {
        if(menuandhomescreen=="HomeScreen") {
            navController.navigate(
                route = Screen.home.route + "/null " + "/null " + "/null " +
                        "/null", builder = {
                    popUpTo(navController.graph.startDestinationId)
                }

            )
        }else{
            navController.navigate(Screen.menuscreen.route)

        }

    }
}
/**
 * Opens the asset, fills a buffer sized by available() with one read, and decodes it as UTF-8. On
 * IOException it prints the stack trace and returns json as first set.
 */
fun readJsonFromAssets(mainActivity: Context): String {
    var json: String = ""
    try {
        val inputStream: InputStream = mainActivity.assets.open("JSON/dailyVerse.json")
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        json = String(buffer, Charsets.UTF_8)
    } catch (ex: IOException) {
        ex.printStackTrace()
    }
    return json
}
/**
 * Treats timestamp as seconds and multiplies by 1000 to get the milliseconds SimpleDateFormat
 * expects. For example, 86400 gives the weekday one day after the epoch in the device's default
 * time zone, which is Friday in UTC.
 */
fun getDayOfWeek(timestamp: Long): String {
    val dateFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    return dateFormat.format(timestamp * 1000L)
}
/**
 * Uses the same "EEEE" pattern but passes the timestamp unchanged as milliseconds. So 86400 gives
 * the weekday of about 24 seconds after the epoch, which is Thursday in UTC.
 */
fun convertToReadableDate(timestamp: Long): String {
    val dateFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    return dateFormat.format(timestamp)
}
