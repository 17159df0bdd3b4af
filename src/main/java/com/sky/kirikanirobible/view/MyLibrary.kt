/*
 * Shows a four-tab library screen built with Compose: saved bookmarks, highlights and notes, and
 * audio files found in a downloads folder. Font and colours come from stored preferences, and the
 * lists come from activity-scoped view models through LiveData. A single ExoPlayer kept in utils
 * plays the audio, and a bottom sheet on the audio tab holds its controls. The lists receive
 * remembered MutableState holders: the delete flags and the book, chapter and verse targets. The
 * dialogs and the sheet header at the end of the screen read those same holders, so whatever a
 * list writes there is what they act on. The shared player is created during the first composition
 * that finds none, before the effects that use it are registered.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import android.graphics.Color as AndroidColor
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.ui.theme.five
import com.sky.kirikanirobible.ui.theme.four
import com.sky.kirikanirobible.ui.theme.one
import com.sky.kirikanirobible.ui.theme.six
import com.sky.kirikanirobible.ui.theme.three
import com.sky.kirikanirobible.ui.theme.two
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.copyverse_viewmodel
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * The state of this screen is held in remember blocks and handed down as MutableState, so a child
 * that writes one makes this function recompose. The view models come from
 * ViewModelProvider(mainActivity), so they are the same instances that any other screen of the
 * activity gets.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun myLibrary(mainActivity: MainActivity, navController: NavHostController) {
    // The activity serves as the Context for preference reads, for building the file path and for
    // creating the player.
    val context: Context = mainActivity
    // This is read once, because remember has no key. A font changed in preferences while this
    // screen stays composed is only picked up after the screen leaves composition and comes back.
    val fontis =
        remember { mutableStateOf(utils.sharedHelper.getString(context, utils.fontis)) }

    // Maps the stored font name to a bundled font resource. For example, "OpenSans" gives
    // R.font.opensans. Any other value, including null or an unknown name, falls through to
    // gillsansmedium.
    val fonterFamily =
        remember {
            mutableStateOf(
                when (fontis.value) {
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

    // The clipboard is passed down to each list builder rather than being looked up again inside
    // the items.
    val manager: ClipboardManager = LocalClipboardManager.current
    // The checks run in order: dark mode wins with black; then a null or empty theme string gives
    // #3e54af; otherwise the stored hex string is parsed. For example, dark off and a theme of
    // "#aa3300" give that colour. In this composable it tints only the two buttons of the audio
    // delete dialog.
    val colorTheme: Int =
        if (utils.sharedHelper.getBoolean(context, utils.dark))
            AndroidColor.parseColor("#000000")
        else if (
            utils.sharedHelper.getString(context, utils.theme).isNullOrEmpty()
        )
            AndroidColor.parseColor("#3e54af")
        else
            AndroidColor.parseColor(
                utils.sharedHelper.getString(context, utils.theme)
            )

    // The same pager state drives the tab header heights and the pager. Its currentPage also
    // decides whether the audio bottom sheet is composed at all.
    val pagerState = rememberPagerState()

    // Activity-scoped, so records observed here are the same ones that other screens of the
    // activity update.
    val bookmarkViewModel =
        ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)

    // The bible view model is passed to every list and resolves the book name shown in the audio
    // sheet header.
    val bibleviewmodel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)

    val viewmodelverse = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)

    val viewmodelhighlights =
        ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)
    val viewmodelnotes = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val copyverseviewmodel =
        ViewModelProvider(mainActivity).get(copyverse_viewmodel::class.java)
    // When true, deleteBookmark is composed at the bottom of this function. The bookmark list
    // receives this flag.
    val showalertfordelete = remember { mutableStateOf(false) }
    // When true, deleteHighter is composed. The highlight list receives this flag.
    val highlightdelete = remember { mutableStateOf(false) }
    // When true, deleteNote is composed. The note list receives this flag.
    val updatenote = remember { mutableStateOf(false) }

    // observeAsState starts from an empty list. Until the LiveData first emits, each tab shows its
    // empty-state layout.
    val bookmarkdata =
        bookmarkViewModel.getAllBookmarkRecord.observeAsState(emptyList()).value

    val notes =
        viewmodelnotes.noteLiveData.observeAsState(emptyList()).value

    val highlights =
        viewmodelhighlights.getLiveverseColor.observeAsState(emptyList()).value

    val observerversecolorfromviewmodel =
        copyverseviewmodel.gethighlighter.observeAsState(emptyList()).value

    // The book, chapter and verse targets start at -1. They are shared by the bookmark, highlight,
    // note and audio lists, by the three delete dialogs and by the audio sheet header. Whichever
    // list last wrote them decides what the next dialog or header shows.
    val bookNumfordelete = remember {
        mutableStateOf(-1)
    }
    val chapterfordelete = remember {
        mutableStateOf(-1)
    }
    val versefordelete = remember {
        mutableStateOf(-1)
    }

    val coroutineScope = rememberCoroutineScope()

    // Its size, 4, is the pager's page count. The header labels are written out separately below,
    // so adding a tab means changing both places and adding a branch to the page when.
    val tabdataset = remember {
        mutableListOf("Bookmarks", "Highlights", "Notes", "Audio's")
    }

    // The six theme colours are passed to the bookmark and note item builders.
    val colorList =
        listOf(
            one,
            two,
            three,
            four,
            five,
            six
        )
    // The folder path is built as the external storage root, then the Downloads folder name, then
    // the app name with its spaces removed. For an app name "My App" this gives
    // <root>/Download/MyApp.
    val sdCard = Environment.getExternalStorageDirectory()

    val path: String = sdCard.absolutePath
    val dirPath = Environment.DIRECTORY_DOWNLOADS
    val fileName: String =
        mainActivity.resources.getString(R.string.app_name).replace(" ", "")
    val directory = File("$path/$dirPath/$fileName")
    // File.listFiles returns null when the folder does not exist or is not a directory. The result
    // is remembered once, and in this composable it is read again only after an audio delete.
    val listofallaudiodownloaded: MutableState<Array<File>?> =
        remember { mutableStateOf(directory.listFiles()) }

    // The sheet starts hidden. Whether it may change state is decided by bottomSheetStateChange.
    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = bottomSheetStateChange,
        skipHalfExpanded = true // a tall sheet (small screen) would otherwise stop half way, never counted as shown
    )

    // Holds the path of the audio file chosen in the list. An empty string means none is chosen.
    // It keys the LaunchedEffect that loads the player, and it names the file that the Remove
    // Audio dialog deletes.
    val filepathselected = remember {
        mutableStateOf("")
    }

    // The playback position in milliseconds, stored as an Int. An Int holds up to about 2,147,483
    // seconds, which is roughly 24.8 days of audio.
    val position: MutableState<Int> = remember {
        mutableStateOf(0)
    }

    // Mirrors whether the shared player is playing. It picks the play or pause icon and is
    // refreshed from the player on each recomposition of the sheet.
    val playingnow = remember {
        mutableStateOf(false)
    }

    // The track length in milliseconds. It starts at 0, which collapses the slider range to 0..0
    // until it is set.
    val duration: MutableState<Long> = remember {
        mutableStateOf(0L)
    }

    // Starts at 0. The progress ring in the sheet appears only for values from 1 to 99.
    val percentage = remember {
        mutableStateOf(0)
    }

    val pauseCount = remember {
        mutableStateOf(0)
    }

    // When true, the Remove Audio dialog is composed. The audio list receives this flag.
    val deletefile = remember {
        mutableStateOf(false)
    }

    // Taken before the shared player is created below
    val player: ExoPlayer? = utils.exoPlayer

    // Redirects between http and https are followed. DefaultDataSource serves file, content and
    // asset URIs itself and hands http(s) URIs to this HTTP factory.
    val httpDataSourceFactory: DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
    val defaultExtractorsFactory: DefaultExtractorsFactory = DefaultExtractorsFactory()
        .setConstantBitrateSeekingEnabled(true)
    // The data source factory becomes the player's media source factory, so every item set later
    // goes through it.
    val dataSourceFactory: DataSource.Factory =
        DefaultDataSource.Factory(context, httpDataSourceFactory)

    // There is one player for the whole app. It is built only when utils holds none, so returning
    // to this screen reuses the same player and whatever item and position it already has.
    if (utils.exoPlayer == null) {
        utils.exoPlayer =
            ExoPlayer.Builder(context).setMediaSourceFactory(
                DefaultMediaSourceFactory(dataSourceFactory)
            ).build()
        // A styled player view is created with the player and bound to it. The LaunchedEffect
        // below configures its buffering indicator and controller.
        utils.playerView = StyledPlayerView(context)
        utils.playerView!!.setPlayer(utils.exoPlayer)
    }

    // The sheet's total, elapsed time and playing flag follow the player while this screen is shown.
    DisposableEffect(Unit) {
        // The Unit key registers the listener once per entry to this screen. onDispose removes it,
        // so repeated visits do not stack listeners on the shared player.
        val listener = PlayerListener(mutableStateOf(false), duration, utils.exoPlayer!!, playingnow, position, pauseCount)
        utils.exoPlayer!!.addListener(listener)
        onDispose { utils.exoPlayer?.removeListener(listener) }
    }

    // This runs when the selected path changes, not on every recomposition, so playback is not set
    // back to the start. An empty path means no file is chosen and leaves the player untouched.
    LaunchedEffect(filepathselected.value) { if (filepathselected.value.isNotEmpty()) {
        // A plain file path parses to a URI without a scheme. DefaultDataSource treats a missing
        // scheme as a local file.
        val temp = Uri.parse(filepathselected.value.toString())
        val mediaItemset = MediaItem.fromUri(temp)
        utils.exoPlayer!!.setMediaItem(mediaItemset)
        // A buffering spinner is shown only while playing. The built-in controller is switched off
        // because the bottom sheet draws its own controls.
        utils.playerView!!.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        utils.playerView!!.setUseController(false)
        // prepare loads the new item. This block issues no play call, so playback begins from the
        // sheet's play button.
        utils.exoPlayer!!.prepare()
    } }

    // The root column fills the screen with black in dark mode and white otherwise. It stacks the
    // top bar, the tab header and the pager.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (utils.sharedHelper.getBoolean(
                        context, utils.dark
                    )
                )
                    Color.Black
                else {
                    Color.White
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        // In dark mode the bar is black. Otherwise it is the stored theme hex string parsed as is.
        TopAppBar(backgroundColor = Color(
            when {
                utils.sharedHelper.getBoolean(mainActivity, utils.dark) -> {
                    AndroidColor.parseColor("#000000")
                }

                else -> AndroidColor.parseColor(
                    utils.sharedHelper.getString(
                        mainActivity,
                        utils.theme
                    )
                )
            }
        ),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color(
                                when {
                                    utils.sharedHelper.getBoolean(
                                        context,
                                        utils.dark
                                    ) -> {
                                        AndroidColor.parseColor("#000000")
                                    }

                                    else -> AndroidColor.parseColor(
                                        utils.sharedHelper.getString(
                                            context,
                                            utils.theme
                                        )
                                    )
                                }
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The back arrow uses the shared interaction source with a null indication, so
                    // tapping it shows no ripple. It hands the navController to navigateBack.
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier.size(
                            utils.iconfortopbar.dp
                        ).align(Alignment.CenterStart).clickable(utils.interactionSource, null) {
                            navigateBack(navController = navController)
                        },
                        tint = Color.White
                    )
                    // The title is centred in the same Box that holds the back arrow, so both sit
                    // on one row.
                    Text(
                        text = "My Library",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = utils.fontsizefortoppar.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fonterFamily.value
                    )
                }
            })
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tab header is a 60dp row with a white background. The selected tab is drawn 55dp
            // tall and the Row aligns children to the top, so a 5dp strip of white shows under the
            // selected tab as its marker.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each tab has weight 1f, so the four tabs share the width equally. In dark mode
                // every tab uses #b3b1b1; otherwise it uses the stored theme colour.
                Column(
                    modifier = Modifier
                        .clickable {
                            // tabScrollTo0 is called inside launch on the screen's coroutine
                            // scope, so the click handler itself never suspends. The other three
                            // tabs do the same with their own index.
                            coroutineScope.launch {
                                tabScrollTo0(pagerState)
                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 0) 55.dp else 60.dp)
                        .background(
                            Color(
                                AndroidColor.parseColor(
                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#b3b1b1"
                                    else utils.sharedHelper.getString(context, utils.theme)
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    Text("Bookmarks", color = Color.White)
                }
                Column(
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch {
                                tabScrollTo1(pagerState)
                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 1) 55.dp else 60.dp)
                        .background(
                            Color(
                                AndroidColor.parseColor(
                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#b3b1b1"
                                    else utils.sharedHelper.getString(context, utils.theme)
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    Text("Highlights", color = Color.White)
                }
                Column(
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch {
                                tabScrollTo2(pagerState)
                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 2) 55.dp else 60.dp)
                        .background(
                            Color(
                                AndroidColor.parseColor(
                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#b3b1b1"
                                    else utils.sharedHelper.getString(context, utils.theme)
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    Text("Notes", color = Color.White)
                }
                Column(
                    modifier = Modifier
                        .clickable {
                            coroutineScope.launch {
                                tabScrollTo3(pagerState)
                            }
                        }
                        .weight(1f)
                        .height(if (pagerState.currentPage == 3) 55.dp else 60.dp)
                        .background(
                            Color(
                                AndroidColor.parseColor(
                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#b3b1b1"
                                    else utils.sharedHelper.getString(context, utils.theme)
                                )
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    Text("Audio's", color = Color.White)
                }
            }
            // The page count comes from tabdataset.size, and pages 0 to 3 map to the four branches
            // below in header order.
            HorizontalPager(
                count = tabdataset.size,
                state = pagerState,
            ) { page ->
                when (page) {
                    // Bookmarks page: an empty-state illustration with a shortcut button when
                    // there are no bookmarks, and the lazy list otherwise.
                    0 -> {
                        if (bookmarkdata.isEmpty())
                            // The empty-state box matches the screen background and centres the
                            // illustration. The texts and the button are pinned to the bottom.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        if (utils.sharedHelper.getBoolean(context, utils.dark))
                                            Color.Black
                                        else
                                            Color.White
                                    )
                            ) {
                                Image(
                                    painterResource(R.drawable.no_bookmark),
                                    contentDescription = "",
                                    modifier = Modifier.align(Alignment.Center)
                                )
                                Column(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 5.dp)
                                        .fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // In dark mode the text is white on black, and black on white
                                    // otherwise.
                                    Text(
                                        text = "No Bookmark Saved",
                                        color = Color(
                                            when {
                                                utils.sharedHelper.getBoolean(
                                                    context,
                                                    utils.dark
                                                ) -> {
                                                    AndroidColor.parseColor("#FFFFFF")
                                                }

                                                else -> AndroidColor.parseColor("#000000")
                                            }
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterFamily.value
                                    )
                                    // A Spacer with padding(10.dp) and no content is 20dp in each
                                    // direction, which is 10dp on each side.
                                    Spacer(Modifier.padding(10.dp))
                                    Text(
                                        text = "Click on a verse to add it to bookmark",
                                        color = Color(
                                            when {
                                                utils.sharedHelper.getBoolean(
                                                    context,
                                                    utils.dark
                                                ) -> {
                                                    AndroidColor.parseColor("#FFFFFF")
                                                }

                                                else -> AndroidColor.parseColor("#000000")
                                            }
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterFamily.value
                                    )
                                    Spacer(Modifier.padding(10.dp))
                                    // The button colour follows the same dark-or-theme rule as the
                                    // tabs. Tapping it hands the navController to
                                    // navigateToBookmarks.
                                    Button(
                                        onClick = {
                                            navigateToBookmarks(navController)
                                        },
                                        modifier = Modifier.wrapContentWidth(),
                                        colors = ButtonDefaults.buttonColors(
                                            Color(
                                                AndroidColor.parseColor(
                                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#b3b1b1"
                                                    else utils.sharedHelper.getString(context, utils.theme)
                                                )
                                            )
                                        )
                                    ) {
                                        bookmarkButtonLabel(fonterFamily)
                                    }
                                    Spacer(Modifier.padding(10.dp))
                                }
                            }
                        else
                            Column(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                // bookmarkItems receives showalertfordelete and the three target
                                // states. Through these, a row can open the delete dialog composed
                                // at the end of this screen.
                                LazyColumn {
                                    bookmarkItems(
                                        bookmarkdata,
                                        colorList,
                                        showalertfordelete,
                                        bookNumfordelete,
                                        chapterfordelete,
                                        versefordelete,
                                        viewmodelverse,
                                        fonterFamily,
                                        bibleviewmodel,
                                        mainActivity,
                                        manager,
                                        navController
                                    )
                                }
                            }
                    }

                    // Highlights page, laid out like the bookmarks page. Its empty state reuses
                    // the no_bookmark illustration.
                    1 -> {
                        if (highlights.isEmpty())
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        if (utils.sharedHelper.getBoolean(context, utils.dark))
                                            Color.Black
                                        else
                                            Color.White
                                    )
                            ) {
                                Image(
                                    painterResource(R.drawable.no_bookmark),
                                    contentDescription = "",
                                    modifier = Modifier.align(Alignment.Center)
                                )
                                Column(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 5.dp)
                                        .fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "No Highlights",
                                        color = Color(
                                            when {
                                                utils.sharedHelper.getBoolean(
                                                    context,
                                                    utils.dark
                                                ) -> {
                                                    AndroidColor.parseColor("#FFFFFF")
                                                }

                                                else -> AndroidColor.parseColor("#000000")
                                            }
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterFamily.value
                                    )
                                    Spacer(Modifier.padding(10.dp))
                                    Text(
                                        text = "Click on a verse to add it to HightLights",
                                        color = Color(
                                            when {
                                                utils.sharedHelper.getBoolean(
                                                    context,
                                                    utils.dark
                                                ) -> {
                                                    AndroidColor.parseColor("#FFFFFF")
                                                }

                                                else -> AndroidColor.parseColor("#000000")
                                            }
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterFamily.value
                                    )
                                    Spacer(Modifier.padding(10.dp))
                                    // Tapping the button hands the navController to
                                    // navigateToHighlights.
                                    Button(
                                        onClick = {
                                            navigateToHighlights(navController)
                                        },
                                        modifier = Modifier.wrapContentWidth(),
                                        colors = ButtonDefaults.buttonColors(
                                            Color(
                                                AndroidColor.parseColor(
                                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#b3b1b1"
                                                    else utils.sharedHelper.getString(context, utils.theme)
                                                )
                                            )
                                        )
                                    ) {
                                        highlightButtonLabel(fonterFamily)
                                    }
                                    Spacer(Modifier.padding(10.dp))
                                }
                            }
                        else
                            Column(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                LazyColumn {
                                    // highlightItems receives the highlightdelete flag and the
                                    // shared targets, which feed deleteHighter below.
                                    highlightItems(
                                        highlights,
                                        highlightdelete,
                                        bookNumfordelete,
                                        chapterfordelete,
                                        versefordelete,
                                        viewmodelverse,
                                        fonterFamily,
                                        bibleviewmodel,
                                        mainActivity,
                                        manager,
                                        navController
                                    )
                                }
                            }
                    }

                    // Notes page. Its empty state has one text line, followed by two stacked
                    // spacers that give 40dp before the button.
                    2 -> {
                        if (notes.isEmpty())
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        if (utils.sharedHelper.getBoolean(context, utils.dark))
                                            Color.Black
                                        else
                                            Color.White
                                    )
                            ) {
                                Image(
                                    painterResource(R.drawable.no_notes),
                                    contentDescription = "",
                                    modifier = Modifier.align(Alignment.Center)
                                )
                                Column(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 5.dp)
                                        .fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "Notes not yet saved",
                                        color = Color(
                                            when {
                                                utils.sharedHelper.getBoolean(
                                                    context,
                                                    utils.dark
                                                ) -> {
                                                    AndroidColor.parseColor("#FFFFFF")
                                                }

                                                else -> AndroidColor.parseColor("#000000")
                                            }
                                        ),
                                        fontSize = utils.fontsizefortoppar.sp,
                                        fontFamily = fonterFamily.value
                                    )
                                    Spacer(Modifier.padding(10.dp))
                                    Spacer(Modifier.padding(10.dp))
                                    // Tapping the button hands the navController to
                                    // navigateToNotes.
                                    Button(
                                        onClick = {
                                            navigateToNotes(navController)
                                        },
                                        modifier = Modifier.wrapContentWidth(),
                                        colors = ButtonDefaults.buttonColors(
                                            Color(
                                                AndroidColor.parseColor(
                                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#b3b1b1"
                                                    else utils.sharedHelper.getString(context, utils.theme)
                                                )
                                            )
                                        )
                                    ) {
                                        noteButtonLabel(fonterFamily)
                                    }
                                    Spacer(Modifier.padding(10.dp))
                                }
                            }
                        else
                            Column(
                                modifier = Modifier.fillMaxSize()
                            ) {
                                LazyColumn {
                                    // noteItems receives the updatenote flag and the notes view
                                    // model. Setting that flag opens deleteNote below.
                                    noteItems(
                                        notes,
                                        colorList,
                                        viewmodelverse,
                                        fonterFamily,
                                        updatenote,
                                        bookNumfordelete,
                                        chapterfordelete,
                                        versefordelete,
                                        bibleviewmodel,
                                        viewmodelnotes,
                                        mainActivity,
                                        manager,
                                        navController
                                    )
                                }
                            }
                    }

                    // Audio page. Unlike the other tabs, it has no themed empty-state box.
                    3 -> {
                        println("samplevalue " + filepathselected.value)
                        Column(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // isNullOrEmpty covers both a missing folder, where listFiles gave
                            // null, and an existing but empty folder. Both show the text fallback.
                            if (!listofallaudiodownloaded.value.isNullOrEmpty())
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize()
                                ) {
                                    // audioItems receives the selected-path state, the sheet state
                                    // with its scope, and the delete flag. It also gets the book
                                    // and chapter states that the sheet header reads back.
                                    audioItems(
                                        listofallaudiodownloaded,
                                        bookNumfordelete,
                                        chapterfordelete,
                                        coroutineScope,
                                        filepathselected,
                                        mainActivity,
                                        bottomSheetState,
                                        bibleviewmodel,
                                        deletefile
                                    )
                                }
                            else
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(text = "No downloaded Audio Found....")
                                }
                        }
                    }
                }
            }
        }
    }

    // The sheet layout is composed only while the audio page is current. Switching tabs removes it
    // from composition. Its main content lambda is empty, so it only overlays the screen.
    if (pagerState.currentPage == 3)
        ModalBottomSheetLayout(
            sheetContent = {
                fun pause() {
                    // The position is stored before toggling, so the time label shows where
                    // playback stopped or resumed. pauseCount is 1 after a pause and 0 after a play.
                    position.value = player!!.currentPosition.toInt()
                    // isPlaying decides the direction, so a single icon serves as both play and
                    // pause.
                    if (player.isPlaying) {
                        player.pause()
                        playingnow.value = false
                        pauseCount.value = 1
                    } else {
                        player.play()
                        playingnow.value = true
                        pauseCount.value = 0
                    }
                }
                val textDetails = String.format(
                    "%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes(
                        position.value.toLong()
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(
                        position.value.toLong()
                    ) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            position.value.toLong()
                        )
                    )
                )
                val totalDetails = String.format(
                    "%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes(
                        duration.value
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(
                        duration.value
                    ) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            duration.value
                        )
                    )
                )
                if (playingnow.value)
                    if (!bottomSheetState.isVisible) {
                        // When the sheet has been hidden while audio plays, the next recomposition
                        // pauses the player. Right after this, playingnow is set again from the
                        // shared player's isPlaying on every recomposition.
                        player!!.pause()
                        playingnow.value = false
                        pauseCount.value = 1
                    }
                if (utils.exoPlayer!!.isPlaying)
                    playingnow.value = true
                else
                    playingnow.value = false

                if (player != null)
                    Column(
                        modifier = Modifier.defaultMinSize(
                            minHeight = 0.dp
                        ),
                    ) {
                        // The header shows the book name and chapter on the left, with the close
                        // control at the top right.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(),
                        ) {
                            Row(
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 20.dp)
                            ) {
                                // The book name is resolved from the shared book number. It shows
                                // whatever target the audio list last wrote, and -1 until one is
                                // written.
                                Text(
                                    bibleviewmodel.getBookname(bookNumfordelete.value) + " - ",
                                    fontWeight = FontWeight.Bold
                                )
                                // The chapter is printed as a raw number from the shared chapter
                                // state.
                                Text(
                                    chapterfordelete.value.toString(),
                                    fontWeight = FontWeight.ExtraBold
                                )
                            }


                            // The closecircle drawable is drawn rotated 45 degrees. Tapping it
                            // launches closePlayer with the sheet state in the screen's scope.
                            Icon(
                                painterResource(R.drawable.closecircle),
                                null,
                                modifier = Modifier
                                    .rotate(45F)
                                    .align(Alignment.TopEnd)
                                    .clickable {
                                        coroutineScope.launch {
                                            closePlayer(bottomSheetState)
                                        }
                                    }
                            )
                        }
                        // The slider works in milliseconds from 0 to duration. Each drag step
                        // both stores the position and seeks the player, so seeking follows the
                        // thumb continuously rather than waiting for release.
                        Slider(
                            value = position.value.toFloat(),
                            onValueChange = {
                                position.value = it.toInt()
                                player.seekTo(it.toLong())
                            },
                            modifier = Modifier.padding(start = 18.dp, end = 18.dp),
                            valueRange = 0f..duration.value.toFloat(),
                            colors = SliderDefaults.colors(
                                thumbColor = Color.White,
                                activeTrackColor = Color(AndroidColor.parseColor(utils.sharedHelper.getString(context, utils.theme)))
                            )
                        )
                        // The time row puts elapsed time at the left edge and the total at the
                        // right edge.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 10.dp,
                                    end = 10.dp
                                )
                        ) {
                            // textDetails formats the position as minutes, then the remaining
                            // seconds, each padded to two digits. For example, 125000 ms gives 2
                            // minutes and 125 - 120 = 5 seconds, shown as "02 : 05". Minutes are
                            // not capped at 59, so 3725000 ms shows "62 : 05".
                            Text(
                                textDetails,
                                modifier = Modifier.align(Alignment.CenterStart),
                                fontSize = 16.sp
                            )
                            // The total uses the same "mm : ss" rule, applied to duration, which
                            // holds the length in milliseconds.
                            Text(
                                totalDetails,
                                modifier = Modifier.align(Alignment.CenterEnd),
                                fontSize = 16.sp
                            )
                        }
                        // The 20dp spacer separates the time labels from the control row.
                        Spacer(Modifier.padding(10.dp))
                        // The controls are spread evenly: a progress ring or check mark, then
                        // rewind, play or pause, forward and restart.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // The ring is drawn only when percentage is strictly between 0 and
                            // 100. For example, 42 fills 0.42 of the ring and prints "42%". Any
                            // other value shows the grey check icon instead.
                            if (percentage.value in 1..99) {
                                Box(
                                    modifier = Modifier.wrapContentSize(),
                                ) {
                                    CircularProgressIndicator(
                                        progress = percentage.value.toFloat() / 100,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .size(25.dp),
                                        color = Color(AndroidColor.parseColor(utils.sharedHelper.getString(context, utils.theme)))
                                    )
                                    Text(
                                        (percentage.value).toString() + "%",
                                        modifier = Modifier.align(Alignment.Center),
                                        fontSize = 7.sp
                                    )
                                }
                            } else {
                                Icon(
                                    painterResource(R.drawable.check), "",
                                    modifier = Modifier.clickable { },
                                    tint = Color.Gray
                                )
                            }
                            // Rewind steps back 5000 ms, but only when more than 5000 ms have
                            // elapsed. From 12000 it seeks to 7000. At 4000 nothing happens, and
                            // the icon is greyed to show this.
                            Icon(
                                painterResource(R.drawable.rewind), "",
                                modifier = Modifier
                                    .size(34.dp)
                                    .clickable {
                                        if (position.value > 5000) {
                                            position.value =
                                                position.value - 5000
                                            player.seekTo(position.value.toLong())
                                        }
                                    },
                                tint = if (position.value > 5000) Color.Black else Color.Gray
                            )
                            println("get player current value ${player.isLoading}")
                            // The pause icon shows only while playing and before the end. When
                            // currentPosition equals duration, the play icon returns even if
                            // playingnow is still true.
                            Icon(
                                painterResource(
                                    if (playingnow.value && player.currentPosition != player.duration)
                                        R.drawable.pause
                                    else
                                        R.drawable.play
                                ),
                                "image",
                                modifier = Modifier
                                    .size(34.dp)
                                    .clickable {
                                        // pause() is reached only when a shared player exists. It
                                        // reads the player captured at the top of this composable.
                                        if (utils.exoPlayer != null)
                                            pause()
                                    },
                                tint = Color(
                                    AndroidColor.parseColor(
                                        utils.sharedHelper.getString(
                                            context,
                                            utils.theme
                                        )
                                    )
                                )
                            )
                            // Forward steps 5000 ms only while more than 5000 ms remain. With a
                            // 60000 ms track at 56000, 4000 remain, so it does nothing and the
                            // icon is greyed.
                            Icon(
                                painterResource(R.drawable.forward), "",
                                modifier = Modifier
                                    .size(34.dp)
                                    .clickable {
                                        if (player.duration - position.value > 5000) {
                                            position.value = position.value + 5000
                                            player.seekTo(position.value.toLong())
                                        }
                                    },
                                tint = if (player.duration - position.value > 5000)
                                    Color.Black else Color.Gray
                            )
                            // Restart seeks to 0 and pauses. It clears playingnow, so the play
                            // icon shows at once.
                            Icon(
                                imageVector = Icons.Default.Refresh,
                                "",
                                modifier = Modifier
                                    .clickable {
                                        position.value = 0
                                        playingnow.value = false
                                        player.seekTo(0)
                                        player.pause()
                                    }
                            )
                        }
                        // A bottom padding of 40dp on an empty Spacer leaves 40dp of room under
                        // the controls.
                        Spacer(Modifier.padding(bottom = 40.dp))

                    }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(
                topEnd = 10.dp,
                topStart = 10.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp,
            )
        ) {

        }
    // The Remove Audio dialog is composed whenever deletefile is true. It acts on the path in
    // filepathselected.
    if (deletefile.value) {
        // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
        // open. Only Cancel or Delete clear the flag.
        AlertDialog(
            onDismissRequest = {
            },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .wrapContentWidth(),
                    backgroundColor = Color.White
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(Color.Black)
                        ) {
                            Text(
                                text = "Remove Audio",
                                fontFamily = fonterFamily.value,
                                modifier = Modifier.align(
                                    Alignment.Center
                                ),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        // Only the last path segment is shown. For example,
                        // /root/Download/App/track1.mp3 is shown as track1.mp3.
                        Text(
                            "Are you sure want to remove ${
                                filepathselected.value.split('/')
                                    .last()
                            }",
                            fontFamily = fonterFamily.value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold,
                            fontSize = 20.sp
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // Cancel only clears the flag. The file and the list stay as they are.
                            TextButton(
                                onClick = {
                                    deletefile.value = false
                                }
                            ) {
                                Text(
                                    text = "Cancel",
                                    fontFamily = fonterFamily.value,
                                    fontWeight = FontWeight.Bold,
                                    color = Color(colorTheme)
                                )
                            }
                            // The file is deleted if it exists, and if it still exists afterwards,
                            // its canonical path is deleted too. The folder is then listed again,
                            // so the audio page shows the new set, or the fallback text once it is
                            // empty.
                            TextButton(onClick = {
                                val file1 = File(
                                    filepathselected.value
                                )
                                if (file1.exists())
                                    file1.delete()
                                if (file1.exists())
                                    file1.canonicalFile.delete()
                                listofallaudiodownloaded.value = directory.listFiles()
                                deletefile.value = false
                            }) {
                                Text(
                                    text = "Delete",
                                    fontFamily = fonterFamily.value,
                                    fontWeight = FontWeight.Bold,
                                    color = Color(colorTheme)
                                )
                            }
                        }
                    }
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }
    // showalertfordelete opens the bookmark dialog, using the targets the bookmark list wrote.
    if (showalertfordelete.value)
        deleteBookmark(
            showalertfordelete,
            bookNumfordelete,
            chapterfordelete,
            versefordelete,
            mainActivity,
            fonterFamily
        )

    // highlightdelete opens the highlight dialog with the same shared targets.
    if (highlightdelete.value)
        deleteHighter(
            highlightdelete,
            bookNumfordelete,
            chapterfordelete,
            versefordelete,
            mainActivity,
            fonterFamily
        )
    // updatenote opens the note dialog, which is built by deleteNote.
    if (updatenote.value)
        deleteNote(
            updatenote,
            bookNumfordelete,
            chapterfordelete,
            versefordelete,
            mainActivity,
            fonterFamily
        )

    // When the sheet is hidden, back goes to the home route or to the menu screen, depending on
    // the stored menuandhomescreen value.
    BackHandler {
        // An open audio sheet closes first; hidden, it pauses the audio as a tap beside it does.
        if (bottomSheetState.isVisible) coroutineScope.launch { closePlayer(bottomSheetState) }
        else if (utils.menuandhomescreen == "HomeScreen") {
            // The home route takes four extra path segments, passed here as the literal text "null
            // " each. homeNavOptions supplies the navigation options.
            navController.navigate(
                Screen.home.route + "/null /null /null /null",
                homeNavOptions(navController)
            )
        } else {
            // Any menuandhomescreen value other than "HomeScreen" leads to the menu screen route.
            navController.navigate(Screen.menuscreen.route)
        }
    }
}

// Builds the bookmark delete confirmation dialog and its card content.
@Composable
fun deleteBookmark(
    bookmarkAlertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
) {
    // Dark mode gives black. Otherwise a null or empty theme gives #3e54af, and any other value is
    // parsed as a hex colour. The result is handed to the dialog content.
    val color =
        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
            AndroidColor.parseColor("#000000")
        } else {
            if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
                AndroidColor.parseColor("#3e54af")
            } else {
                AndroidColor.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
            }
        }

    // Indexing ViewModelProvider(mainActivity) returns the activity-scoped bookmark view model,
    // the same instance the library screen observes.
    val bookmarkObj = ViewModelProvider(mainActivity)[Bookmark_viewModel::class.java]

    // The flag is checked again here, although the caller composes this only when it is true.
    // Clearing it removes the dialog on the next recomposition.
    if (bookmarkAlertState.value) {
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .wrapContentWidth(),
                    backgroundColor = Color.White,
                ) {
                    // bookmarkDialogContent receives the alert state, so its buttons can close the
                    // dialog. It also receives the view model and the three targets to act on.
                    bookmarkDialogContent(
                        fonterFamily,
                        bookmarkAlertState,
                        color,
                        bookmarkObj,
                        booknum,
                        chapternum,
                        versenum
                    )
                }
            },
            shape = RoundedCornerShape(10.dp),
        )
    }
}

// Alert dialogs that confirm deleting a note or a highlight.
@Composable
fun deleteNote(
    Note_alertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
) {
    // The same colour precedence as the bookmark dialog: black in dark mode, #3e54af when the
    // theme is empty, else the parsed theme.
    val bookTheme = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        AndroidColor.parseColor("#000000")
    } else {
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
            AndroidColor.parseColor("#3e54af")
        } else {
            AndroidColor.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
        }
    }
    // The notes view model comes from the activity scope, so it matches the one whose LiveData
    // fills the notes tab.
    val noter = ViewModelProvider(mainActivity)[Note_viewModel::class.java]
    // An empty onDismissRequest keeps the dialog open until the content clears Note_alertState.
    if (Note_alertState.value) {
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .wrapContentWidth(),
                    backgroundColor = Color.White,
                ) {
                    // noteDialogContent receives the flag, the colour, the view model and the
                    // book, chapter and verse targets.
                    noteDialogContent(fonterFamily, Note_alertState, bookTheme, noter, booknum, chapternum, versenum)
                }
            },
            shape = RoundedCornerShape(10.dp),
        )
    }
}

/**
 * Builds the highlight confirmation dialog. It derives the theme colour with the same precedence
 * as the other dialogs and gets the colour-saver view model from the activity scope. It also
 * observes that view model's colour list, so the dialog recomposes when the highlights change. The
 * card is filled by highlighterDialogContent, which receives the flag, the colour, the view model
 * and the targets.
 */
@Composable
fun deleteHighter(
    highliter_alertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
) {
    val bookTheme = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        AndroidColor.parseColor("#000000")
    } else {
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
            AndroidColor.parseColor("#3e54af")
        } else {
            AndroidColor.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
        }
    }
    val colorSaver = ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java]
    // copyverse_viewmodel is fetched from the same activity scope as the colour saver.
    val copyVerse = ViewModelProvider(mainActivity)[copyverse_viewmodel::class.java]
    val colorsList = colorSaver.getLiveverseColor.observeAsState(emptyList()).value
    // The dialog shows only while the flag is true, and an empty onDismissRequest leaves closing
    // to the content's buttons.
    if (highliter_alertState.value) {
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .wrapContentWidth(),
                    backgroundColor = Color.White,
                ) {
                    // The colour saver passed here is the same activity-scoped instance whose
                    // LiveData fills the highlights tab.
                    highlighterDialogContent(fonterFamily, highliter_alertState, bookTheme, colorSaver, booknum, chapternum, versenum)
                }
            },
            shape = RoundedCornerShape(10.dp),
        )
    }
}
