/*
 * Builds a Compose favourites screen: a top bar with a back arrow, four tab headers, and a content
 * area that runs one list composable for image quotes, text quotes, wallpapers or videos. The
 * chosen tab is an int stored under utils.FAV_POS through utils.sharedHelper and mirrored in
 * remembered state, so a header click both persists the choice and recomposes the content. Each
 * list takes its view model from the MainActivity, observes LiveData starting from an empty list,
 * and shows a "No ... Found" message while that list is empty. The text quotes list shares dialog
 * flags, a selected index, a screenshot state and a MediaPlayer across all its rows and the
 * alerter dialog.
 */
package com.sky.kirikanirobible.view.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color as AndroidColor
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.sp
import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.utils.Companion.verse
import com.sky.kirikanirobible.view.verseeditor.rememberScreenshotStates
import com.sky.kirikanirobible.viewModel.favourite_viewModel
import com.sky.kirikanirobible.viewModel.wallpaperfavourite_viewmodel
import com.sky.kirikanirobible.viewmodel.VideoFavouriteViewModel
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel
import com.sky.kirikanirobible.viewmodel.textFavouriteviewmodel
import kotlinx.coroutines.CoroutineScope

/**
 * Entry composable for the screen. It resolves the theme colour, reads the stored tab, lays out
 * the bar, the headers and the selected list, and registers a back handler. Both the arrow icon
 * and the system back gesture set utils.im and utils.res to false before leaving.
 */
@Composable
fun favouriteScreen(navController: NavController, mainActivity: MainActivity, position: String) {
    val context = mainActivity
    // Theme colour precedence: dark mode always gives black. Otherwise a missing or empty stored
    // theme string falls back to the fixed default hex, and any other stored string is parsed as
    // it is. AndroidColor.parseColor throws IllegalArgumentException for a string it cannot parse,
    // so whatever writes utils.theme must store a valid colour string such as "#RRGGBB".
    var Themecolor: Int
    if (utils.sharedHelper.getBoolean(context, utils.dark)) {
        Themecolor = AndroidColor.parseColor("#000000")
    } else {
        if (utils.sharedHelper.getString(
                context,
                utils.theme
            )
                .isNullOrEmpty()
        ) {
            Themecolor = AndroidColor.parseColor("#3e54af")
        } else {
            Themecolor = AndroidColor.parseColor(
                utils.sharedHelper.getString(
                    context,
                    utils.theme
                )
            )
        }
    }

    // remember reads the stored tab only when this composable first enters composition. After that
    // the value changes only through the header clicks below, which keep the preference and the
    // state equal.
    var favouriteTab = remember {
        mutableStateOf(
            utils.sharedHelper.getInt(
                context,
                utils.FAV_POS
            )
        )
    }

    // This is null when no back-dispatcher owner is provided. The ?. call in the arrow handler
    // then does nothing beyond clearing the two flags.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher


    // State to hold the background color of the tabs
    val imagesTabColor = remember {
        mutableStateOf(Color.White)
    }
    val wallpapersTabColor = remember {
        mutableStateOf(Color.White)
    }
    val textQuotesTabColor = remember {
        mutableStateOf(Color.White)
    }
    val videosTabColor = remember {
        mutableStateOf(Color.White)
    }
    // The page background is picked from the dark flag on every recomposition, one of two fixed
    // greys, and does not depend on Themecolor.
    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color(
                    if (utils.sharedHelper.getBoolean(
                            context,
                            utils.dark
                        )
                    ) {
                        AndroidColor.parseColor("#454545")
                    } else {
                        AndroidColor.parseColor("#f6f6f6")
                    }

                ),
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        androidx.compose.foundation.layout.Row(
            verticalAlignment = Alignment.Top
        ) {
            // The arrow sends the press through onBackPressedDispatcher instead of popping
            // directly, so it reaches the dispatcher's enabled callbacks, which include the
            // BackHandler registered at the end of this function. The Text takes weight(1f), so
            // the title is centred in the width left after the icon rather than across the whole
            // bar.
            TopAppBar(
                title = {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .clickable(
                                indication = null,
                                interactionSource = utils.interactionSource,
                                onClick = {
                                    utils.im = false
                                    utils.res = false
                                    onBackPressedDispatcher?.onBackPressed()
                                }
                            ),
                        tint = Color.White
                    )
                    Text(
                        text = "Favourites",
                        modifier = Modifier.weight(1f),
                        color = Color.White,

                        fontSize = utils.fontsizefortoppar.sp,
                        textAlign = TextAlign.Center
                    )
                },
                backgroundColor = Color(Themecolor)
            )
        }

        androidx.compose.foundation.layout.Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tabs
            androidx.compose.foundation.layout.Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {

                // Header for tab 0. The click writes the number and then reads it back into
                // favouriteTab, so the state always holds exactly what was persisted. The row is
                // 60dp high, white and top-aligned, so the selected header drawn at 55dp leaves a
                // 5dp white strip beneath it. For example, with tab 2 selected only the "Text
                // Quotes" header shows the strip.
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .clickable {
                            utils.sharedHelper.putInt(context, utils.FAV_POS, 0)
                            favouriteTab.value = utils.sharedHelper.getInt(context, utils.FAV_POS)
                        }
                        .weight(1f)
                        .height(if (favouriteTab.value == 0) 55.dp else 60.dp)
                        .background(Color(if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                            // In dark mode every header uses the same fixed grey instead of
                            // Themecolor, so the selection is shown only by the height change.
                            AndroidColor.parseColor("#b3b1b1")
                        } else {
                            Themecolor
                        })),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Quotes", color = Color.White)

                }


                // Display order and stored numbers differ. This second header stores 2 and the
                // third stores 1, so the number is a key for the content when-branch, not a
                // position in the row.
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .clickable {
                            utils.sharedHelper.putInt(context, utils.FAV_POS, 2)
                            favouriteTab.value =
                            utils.sharedHelper.getInt(context, utils.FAV_POS)
                        }
                        .weight(1f)
                        .height(if (favouriteTab.value == 2) 55.dp else 60.dp)
                        .background(Color(if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                            AndroidColor.parseColor("#b3b1b1")
                        } else {
                            Themecolor
                        })),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Text Quotes", color = Color.White)
                }
                // Stores 1, which the content branch maps to the wallpaper list.
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .clickable {
                            utils.sharedHelper.putInt(context, utils.FAV_POS, 1)
                            favouriteTab.value =
                            utils.sharedHelper.getInt(context, utils.FAV_POS)
                        }
                        .weight(1f)
                        .height(if (favouriteTab.value == 1) 55.dp else 60.dp)
                        .background(Color(if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                            AndroidColor.parseColor("#b3b1b1")
                        } else {
                            Themecolor
                        })),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Wallpapers", color = Color.White)
                }
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .clickable {
                            utils.sharedHelper.putInt(context, utils.FAV_POS, 3)
                            favouriteTab.value =
                            utils.sharedHelper.getInt(context, utils.FAV_POS)

                        }
                        .weight(1f)
                        .height(if (favouriteTab.value == 3) 55.dp else 60.dp)
                        .background(Color(if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                            AndroidColor.parseColor("#b3b1b1")
                        } else {
                            Themecolor
                        })),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Videos", color = Color.White)
                }
            }


            // Content
            when {
                // Only the matching branch's composable is in composition, so only that list's
                // LiveData is observed. The other lists' remembered state, such as the text quotes
                // MediaPlayer, is disposed when the tab changes. Each branch also sets its own tab
                // colour to Green and the rest to White.
                favouriteTab.value == 0 -> {
                    imagesTabColor.value = Color.Green
                    wallpapersTabColor.value = Color.White
                    videosTabColor.value = Color.White
                    textQuotesTabColor.value = Color.White
                    ImageQuotes(navController, mainActivity)
                }

                favouriteTab.value == 2 -> {
                    imagesTabColor.value = Color.White
                    wallpapersTabColor.value = Color.White
                    videosTabColor.value = Color.White
                    textQuotesTabColor.value = Color.Green
                    Textquotes(navController, mainActivity)
                }

                favouriteTab.value == 1 -> {

                    imagesTabColor.value = Color.White
                    wallpapersTabColor.value = Color.Green
                    videosTabColor.value = Color.White
                    textQuotesTabColor.value = Color.White
                    wallpaper(navController, mainActivity)
                }

                else -> {
                    textQuotesTabColor.value = Color.White
                    imagesTabColor.value = Color.White
                    wallpapersTabColor.value = Color.White
                    videosTabColor.value = Color.Green
                    Video(navController, mainActivity)
                }
            }
        }

    }

    // Registered after the layout, this callback handles system back while the screen is composed.
    // It clears the same two flags as the arrow and then calls popBackStack.
    BackHandler {
        utils.im = false
        utils.res = false
        navController.popBackStack()
    }
}


/**
 * Shows favourite image quotes from favourite_viewModel in a two-column grid. observeAsState
 * starts at an empty list, so the first frame shows "No Image Found" until the LiveData delivers
 * rows, and an empty table keeps that message.
 */
@Composable
fun ImageQuotes(navController: NavController, mainActivity: MainActivity) {
    val context = mainActivity

    val model: favourite_viewModel =
        ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    val getalldata by model.getalldata.observeAsState(initial = listOf())


    if (getalldata.isEmpty()) {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val isDarkTheme = utils.sharedHelper.getBoolean(context, utils.dark)
            Text(
                "No Image Found",
                color = Color.Black,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2)
        ) {
            // Each cell gets the whole list plus its index and picks its own entry. With 5 items
            // the grid has 3 rows, and the last row holds one cell.
            items(getalldata.size) { index ->
                imageQuotesGridItem(getalldata, navController, index)

            }
        }
    }
}

/**
 * Shows favourite text quotes in a vertical list and owns all the state its rows share. Every row
 * receives the same MutableState objects, so a flag set from one row's controls is seen by every
 * row and by the alerter dialog.
 */
@Composable
fun Textquotes(navController: NavController, mainActivity: MainActivity) {
    val context = mainActivity
    val favouriteviewmodel: textFavouriteviewmodel =
        ViewModelProvider(mainActivity).get(textFavouriteviewmodel::class.java)
    val getalldata by favouriteviewmodel.getalldata.observeAsState(initial = listOf())
    var tempArray = remember {
        mutableStateListOf<verse>()
    }
    val expand = remember {
        mutableStateOf(false)
    }

    val buttonclick = remember {
        mutableStateOf<Boolean>(true)
    }

    val buttonhider = remember {
        mutableStateOf(false)
    }

    val textsharehandler = remember {
        mutableStateOf<Boolean>(true)
    }

    val alertr = remember {
        mutableStateOf(false)
    }

    val alerter = remember {
        mutableStateOf(false)
    }

    // Starts at -1, outside every valid row index 0 until getalldata.size, so it refers to no row
    // until one assigns it.
    var selectedindex = remember {
        mutableStateOf(-1)
    }

    // A single screenshot state and a single croppedBitmap holder are shared by every row rather
    // than created per row.
    var screenshotState = rememberScreenshotStates()
    val croppedBitmap = remember {
        mutableStateOf<Bitmap?>(null)
    }

    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    // This scope is tied to this composable, so coroutines that rows launch in it are cancelled
    // when the tab leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val textquoteditorviewmodel: Textquotes_viewmodel =
        ViewModelProvider(mainActivity).get(Textquotes_viewmodel::class.java)
    // One MediaPlayer while this tab is shown, released when it leaves.
    var mMediaPlayer = remember { MediaPlayer.create(context, R.raw.click2) }
    // The key is the remembered player itself, which stays the same across recompositions. Release
    // therefore runs once, when Textquotes leaves composition, for example on a tab switch, and
    // rows must not use the player after that.
    DisposableEffect(mMediaPlayer) { onDispose { mMediaPlayer.release() } }
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    println("getdata${getalldata}")

    if (getalldata.isEmpty()) {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val isDarkTheme = utils.sharedHelper.getBoolean(context, utils.dark)
            Text(
                "No Text Qutoes Found",
                color = Color.Black,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        // The list is rebuilt from `getalldata` each time it changes, so a background picked on
        // a card lasts until then. Clearing first prevents entries from piling up, and filling in
        // order keeps `tempArray[i]` aligned with `getalldata[i]` for the row at index i.
        remember(getalldata) {
            tempArray.clear()

            for (i in 0 until getalldata.size) {
                // Each copy takes author, text_id and text from the same index, with "" and 0
                // fixed for the other two arguments.
                tempArray.add(
                    verse(
                        getalldata[i].author,
                        "",
                        getalldata[i].text_id,
                        getalldata[i].text,
                        0
                    )
                )
            }
        }
        // Rows are addressed by index into getalldata, and tempArray was filled at the same
        // indexes just above in this composition, so both lists have the same size when rows read
        // them.
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(10.dp)) {
            items(getalldata.size) { index ->
                textquotesItem(
                    getalldata = getalldata,
                    index = index,
                    alerter = alerter,
                    selectedindex = selectedindex,
                    textquoteditorviewmodel = textquoteditorviewmodel,
                    mainActivity = mainActivity,
                    expand = expand,
                    coroutineScope = coroutineScope,
                    tempArray = tempArray,
                    screenshotState = screenshotState,
                    buttonclick = buttonclick,
                    buttonhider = buttonhider,
                    textsharehandler = textsharehandler,
                    mMediaPlayer = mMediaPlayer,
                    alertr = alertr,
                    croppedBitmap = croppedBitmap,
                    navController = navController,
                    textFavouriteviewmodel = favouriteviewmodel,
                    clipboardManager = clipboardManager
                )
            }
        }
    }
}


/**
 * Shows the quote dialog only while alerter.value is true. Dismissing it sets the flag to false,
 * which removes the Dialog on the next recomposition. alerterContent gets its arguments by
 * position, so the order here must match its parameter order exactly. Swapping two
 * MutableState<Boolean> arguments could still compile but would wire the wrong flags.
 */
@Composable
fun alerter(
    alerter: MutableState<Boolean>,
    selectedindex: MutableState<Int>,
    index: Int,
    textquoteditor: Textquotes_viewmodel,
    mainActivity: MainActivity,
    expand: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    bitmap: Bitmap?,
    tempArray: SnapshotStateList<verse>,
    screenshotState: ScreenshotState,
    buttonclick: MutableState<Boolean>,
    buttonHider: MutableState<Boolean>,
    textsharehandle: MutableState<Boolean>,
    mMediaPlayer: MediaPlayer,
    alertr: MutableState<Boolean>,
    getalldata: List<textfavourite>
) {
    var context = LocalContext.current

    if (alerter.value) {
        Dialog(onDismissRequest = { alerter.value = false }) {
            Card(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                backgroundColor = Color.White
            ) {
                alerterContent(
                    screenshotState,
                    tempArray,
                    buttonHider,
                    alerter,
                    mMediaPlayer,
                    selectedindex,
                    getalldata,
                    index,
                    expand,
                    mainActivity,
                    alertr,
                    context,
                    coroutineScope,
                    textsharehandle,
                    buttonclick
                )

            }
        }

    }
}

/**
 * Lists favourite wallpapers in a two-column grid, with the same empty-list behaviour as
 * ImageQuotes. wallpaperGridItem takes navController first and the list second, the reverse of
 * imageQuotesGridItem.
 */
@Composable
fun wallpaper(navController: NavController, mainActivity: MainActivity) {
    val model: wallpaperfavourite_viewmodel =
        ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)
    val getalldata by model.getalldata.observeAsState(initial = listOf())
    if (getalldata.isEmpty()) {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val isDarkTheme = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
            Text(
                "No Wallpaper Found",
                color = Color.Black,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2)
        ) {
            items(getalldata.size) { index ->
                wallpaperGridItem(navController, getalldata, index)
            }
        }
    }
}

/**
 * Lists favourite videos from VideoFavouriteViewModel.allvideo. A grid with one fixed column acts
 * as a single vertical list with 5dp padding around the content, and an empty list shows "No Video
 * Found".
 */
@Composable
fun Video(navController: NavController, mainActivity: MainActivity) {
    val model: VideoFavouriteViewModel = ViewModelProvider(mainActivity).get(VideoFavouriteViewModel::class.java)
    val getalldata by model.allvideo.observeAsState(initial = listOf())
    val context = LocalContext.current
    if (getalldata.isEmpty()) {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val isDarkTheme = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
            Text(
                "No Video Found",
                color = Color.Black,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(1), contentPadding = PaddingValues(5.dp)
        ) {
            items(getalldata.size) { index ->
                videoGridItem(getalldata, navController, index)
            }
        }
    }
}
