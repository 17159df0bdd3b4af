/*
 * Builds the verse image editor screen. Imageedit works out the book, chapter and verse to show
 * and keeps every style setting in remembered MutableState objects. It passes those same objects
 * to ImageeditingpagePreview, so slider, colour, font and alignment changes redraw the preview.
 * The top-bar share icon sets alertPopup, which opens a Dialog that renders the preview again
 * inside a ScreenshotBox, with download, share and menu buttons below it. The alertpopup helpers
 * turn the shared states and Ref holders into the lambdas and click handlers that dialog needs.
 * getBitmapFromURL1 is the blocking fetch the preview uses for remote images.
 */
package com.sky.kirikanirobible.view.verseeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.EditImageViewModel
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.image.AlerterPermissionAction
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

// Verse image editor: preview, text style controls, and the
// alertpopup dialog that captures the preview to save or share it.
@Composable
fun Imageedit(
    navController: NavHostController, mainActivity: MainActivity, index: String?, indextext: String?,
    viewModels: EditImageViewModel, booknum: String?, chapnum: String?, versevm: String?
) {
    // The two-segment route (picked image) carries no book/chapter: the reader's current one is used.
    val bookNum = (booknum ?: utils.sharedHelper.getInt(mainActivity, utils.booknum_key).toString()).trim()
    // trim matters because bookNum and chapterNum are later parsed with toInt, so a stray space
    // would throw.
    val chapterNum = (chapnum ?: utils.sharedHelper.getInt(mainActivity, utils.chapternum).toString()).trim()
    // toString turns a null indextext into the text "null", which then fails toInt when the
    // preview indexes versevalue.
    val indexText = indextext.toString().trim()
    // This is computed once per composition lifetime, so a later change to index is ignored. A
    // null or non-numeric index throws NumberFormatException on first composition.
    val imageIndex = remember { mutableStateOf(index.toString().trim().toInt()) }
    val refresh = remember { mutableStateOf(false) }
    // Alignment sentinels: centre starts at its sentinel -1, so centred text shows first. Left and
    // right start at -2, which matches neither 0 nor 1.
    val fontAligncenter = remember { mutableStateOf(-1) }
    val fontAlignleft = remember { mutableStateOf(-2) }
    val fontAlignright = remember { mutableStateOf(-2) }
    // This is passed as the preview's hide argument, so the editor's own preview never draws the
    // close icon.
    val noClose = remember { mutableStateOf(false) }
    // The dialog preview receives this as hide, and the same state is handed to the download and
    // share actions.
    val hide = remember { mutableStateOf(true) }
    val alertPopup = remember { mutableStateOf(false) }
    // This must stay a form android.graphics.Color.parseColor accepts, because the preview parses
    // it on every draw.
    val themeColor = remember { mutableStateOf("#FFFFFF") }
    val sliderAlpha = remember { mutableStateOf(1f) }
    val fontFamilyState = remember { mutableStateOf<FontFamily>(FontFamily.Default) }
    // The initial 18 lies inside the Size slider range of 10 to 40.
    val sliderPosition = remember { mutableStateOf(18f) }
    // Both of these are Ints, so slider writes truncate; for example, 7.9 becomes 7.
    val letterSpace = remember { mutableStateOf(0) }
    val lineHeight = remember { mutableStateOf(24) }
    val imagedownloaded = remember { mutableStateOf(false) }
    val expand = remember { mutableStateOf(false) }
    val alertR = remember { mutableStateOf(false) }
    // The Ref object is new on each composition, but its element is the same remembered state, so
    // the menu content always sees one persistent flag.
    val textShareHandle = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(true) } }
    val buttonClick = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(true) } }
    // This single ScreenshotState is shared by ScreenshotBox and the download and share actions,
    // so they act on what the box drew.
    val screenshotState = rememberScreenshotStates()
    val coroutineScope = rememberCoroutineScope()
    // The context is wrapped in a Ref so helper functions can receive it as a holder rather than
    // as a value.
    val context = Ref.ObjectRef<Context>().apply { element = LocalContext.current }
    // ViewModelProvider scoped to mainActivity returns the same instance for the whole activity,
    // so the images list is the one other screens filled.
    val imageview = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    val bibleViewModel = ViewModelProvider(mainActivity)[BibleViewModel::class.java]
    // Keyed on bookNum and chapterNum, the verse list is queried again only when either changes.
    // Each must parse as Int, or composition throws.
    val versevalue: List<verse> = remember(bookNum, chapterNum) {
        ViewModelProvider(mainActivity)[verse_viewModel::class.java].versebybook(bookNum.toInt(), chapterNum.toInt())
    }
    // List position matters: the font row's button i writes fonts[i], and entry 0 is the platform
    // default.
    val fonts = listOf(
        FontFamily.Default, FontFamily(Font(R.font.athelasregular)), FontFamily(Font(R.font.playfairdisplayregular)),
        FontFamily(Font(R.font.opensans)), FontFamily(Font(R.font.americantypewriterregular)),
        FontFamily(Font(R.font.flamasemicondensed)), FontFamily(Font(R.font.gillsansmedium))
    )

    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor("#3e54af"))) {
            Icon(Icons.Default.KeyboardArrowLeft, "Back", tint = Color.White,
                modifier = Modifier.size(utils.iconfortopbar.dp).clickable { navController.popBackStack() })
            Text("Edit Image", color = Color.White, fontSize = utils.fontsizefortoppar.sp, modifier = Modifier.weight(1f).padding(start = 10.dp))
            // The Share icon only opens the dialog; capturing and sharing happen from the dialog's
            // buttons.
            Icon(Icons.Default.Share, "Preview", tint = Color.White,
                modifier = Modifier.size(utils.iconfortopbar.dp).clickable { alertPopup.value = true })
        }
        // The preview and all controls share one vertical scroll, so the controls stay reachable
        // below a tall image.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // The uri argument is null here, so when imageIndex is 0 only an already cached
            // imageEditerbitmap can appear.
            ImageeditingpagePreview(
                imageIndex, refresh, null, imageview, fontAligncenter, fontAlignleft, fontAlignright, versevalue, indexText,
                noClose, alertPopup, context, themeColor, sliderAlpha, fontFamilyState, sliderPosition, letterSpace,
                lineHeight, bibleViewModel, bookNum, chapterNum
            )
            LazyRow(Modifier.padding(8.dp)) {
                // The swatches are utils.color_popup followed by white and black; tapping one
                // writes its string into themeColor.
                val colours = utils.color_popup + listOf("#FFFFFF", "#000000")
                items(colours.size) { i ->
                    Box(Modifier.padding(4.dp).size(30.dp).background(Color(android.graphics.Color.parseColor(colours[i])), CircleShape)
                        .clickable { themeColor.value = colours[i] })
                }
            }
            Text("Size", Modifier.padding(start = 10.dp))
            // The Size value reaches the preview truncated to whole sp.
            Slider(sliderPosition.value, { sliderPosition.value = it }, valueRange = 10f..40f)
            Text("Opacity", Modifier.padding(start = 10.dp))
            // Opacity stops at 0.1, so the verse text never becomes fully invisible.
            Slider(sliderAlpha.value, { sliderAlpha.value = it }, valueRange = 0.1f..1f)
            Text("Letter spacing", Modifier.padding(start = 10.dp))
            Slider(letterSpace.value.toFloat(), { letterSpace.value = it.toInt() }, valueRange = 0f..10f)
            Text("Line height", Modifier.padding(start = 10.dp))
            Slider(lineHeight.value.toFloat(), { lineHeight.value = it.toInt() }, valueRange = 12f..60f)
            LazyRow(Modifier.padding(8.dp)) {
                items(fonts.size) { i ->
                    OutlinedButton({ fontFamilyState.value = fonts[i] }, Modifier.padding(4.dp)) { Text("Aa", fontFamily = fonts[i]) }
                }
            }
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Each button sets one flag to its own sentinel and the other two to -2, so
                // exactly one text block is drawn afterwards.
                OutlinedButton({ fontAlignleft.value = 0; fontAligncenter.value = -2; fontAlignright.value = -2 }) { Text("Left") }
                OutlinedButton({ fontAlignleft.value = -2; fontAligncenter.value = -1; fontAlignright.value = -2 }) { Text("Center") }
                OutlinedButton({ fontAlignleft.value = -2; fontAligncenter.value = -2; fontAlignright.value = 1 }) { Text("Right") }
            }
        }
    }
    // The Dialog exists only while alertPopup is true; both outside dismissal and the preview's
    // close icon reset it to false.
    if (alertPopup.value) {
        Dialog(onDismissRequest = { alertPopup.value = false }) {
            Card {
                // The trailing () runs the instance's operator invoke at once. Uri.EMPTY is passed
                // as the image uri, and the context is copied into a nullable Ref.
                ImageeditingpageAlertpopupContent(
                    imagedownloaded, screenshotState, imageIndex, refresh, Uri.EMPTY, imageview, fontAligncenter,
                    fontAlignleft, fontAlignright, versevalue, indexText, hide, alertPopup, 0,
                    Ref.ObjectRef<Context?>().apply { element = context.element }, 0, themeColor, sliderAlpha,
                    fontFamilyState, sliderPosition, letterSpace, lineHeight, bibleViewModel, bookNum, chapterNum,
                    mainActivity, alertR, coroutineScope, expand, textShareHandle, buttonClick
                )()
            }
        }
    }
}

/**
 * Without keys, remember keeps one ScreenshotState for as long as the caller stays in composition.
 */
@Composable
fun rememberScreenshotStates(): ScreenshotState = remember { ScreenshotState() }

// Blocking download of an image (same as getBitmapFromURL in view.image); null on failure.
fun getBitmapFromURL1(src: String?): Bitmap? {
    // Only IOException is caught; any other exception propagates to the caller.
    return try {
        // instrument wraps the connection so Firebase Performance records the request. The cast
        // assumes an http or https URL.
        val connection = FirebasePerfUrlConnection.instrument(URL(src).openConnection()) as HttpURLConnection
        connection.doInput = true
        connection.connect()
        // This blocks the calling thread until the body is read. decodeStream also returns null
        // when the body is not a decodable image.
        BitmapFactory.decodeStream(connection.inputStream)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * The preview is wrapped as a lambda so ScreenshotBox can capture it. element!! throws if the
 * context Ref holds null when the lambda composes.
 */
internal fun alertpopupScreenshotContent(
    imageIndex: MutableState<Int>, refresh: MutableState<Boolean>, imageUri: Uri, imageView: images_viewmodel,
    fontAlignCenter: MutableState<Int>, fontAlignLeft: MutableState<Int>, fontAlignRight: MutableState<Int>,
    verses: List<verse>, index: String, hide: MutableState<Boolean>, alertPopup: MutableState<Boolean>,
    `$dirty`: Int, context: Ref.ObjectRef<Context?>, `$dirty1`: Int, theme: MutableState<String>,
    slider: MutableState<Float>, sharePrefValue: MutableState<FontFamily>, sliderPosition: MutableState<Float>,
    letterSpace: MutableState<Int>, lineHeight: MutableState<Int>, bibleViewmodel: BibleViewModel,
    bookNum: String, numChapter: String
): @Composable () -> Unit = {
    ImageeditingpagePreview(
        imageIndex, refresh, imageUri, imageView, fontAlignCenter, fontAlignLeft, fontAlignRight, verses, index, hide,
        alertPopup, Ref.ObjectRef<Context>().apply { element = context.element!! }, theme, slider, sharePrefValue,
        sliderPosition, letterSpace, lineHeight, bibleViewmodel, bookNum, numChapter
    )
}

// Download: capture the preview without the close icon and save it to the gallery.
internal fun alertpopupIconButtonClick(
    hide: MutableState<Boolean>, mainActivity: MainActivity, alertR: MutableState<Boolean>,
    context: Ref.ObjectRef<Context?>, coroutineScope: CoroutineScope, screenshotState: ScreenshotState
): () -> Unit = AlerterPermissionAction(
    mutableStateOf(0), 0, mainActivity, alertR, hide,
    Ref.ObjectRef<Context>().apply { element = context.element!! }, coroutineScope, screenshotState
)

/**
 * drawable.element is read when the icon composes, so it shows whichever id the caller set in that
 * pass. Color.Unspecified keeps the drawable's own colours.
 */
internal fun alertpopupDownloadIcon(drawable: Ref.IntRef): @Composable () -> Unit = {
    Icon(painterResource(drawable.element), "Download", tint = Color.Unspecified)
}

/**
 * This returns the handler built by ShareAndHideAction from the same hide state and
 * ScreenshotState that the download button uses.
 */
internal fun alertpopupShareClick(
    hide: MutableState<Boolean>, coroutineScope: CoroutineScope, screenshotState: ScreenshotState, mainActivity: MainActivity
): () -> Unit = ShareAndHideAction(hide, coroutineScope, screenshotState, mainActivity)

internal fun alertpopupShareIcon(): @Composable () -> Unit = {
    Icon(Icons.Default.Share, "Share image")
}

/**
 * The menu's dismiss handler comes from CloseExpandAction, built from the same expand state the
 * DropdownMenu reads.
 */
internal fun alertpopupDismissRequest(expand: MutableState<Boolean>): () -> Unit = CloseExpandAction(expand)

/**
 * The AlertMenuItems result is invoked directly with this ColumnScope, the current composer and a
 * zero flag value.
 */
internal fun alertpopupMenuContent(
    textShareHandle: Ref.ObjectRef<MutableState<Boolean>>, buttonClick: Ref.ObjectRef<MutableState<Boolean>>,
    verses: List<verse>, index: String, mainActivity: MainActivity, coroutineScope: CoroutineScope,
    screenshotState: ScreenshotState
): @Composable ColumnScope.() -> Unit = {
    AlertMenuItems(textShareHandle, buttonClick, verses, index, mainActivity, coroutineScope, screenshotState)(this, currentComposer, 0)
}
