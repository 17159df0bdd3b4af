/*
 * Shows one category of text quotes as a scrolling list of image cards, plus helpers to share text
 * and save a bitmap to the gallery. textquoteseditor remembers screen-wide state once (selection
 * and dialog flags, a screenshot state, a click sound player, and tempArray with one background
 * index per quote). It then asks Textquotes_viewmodel to load the category and shows an offline
 * panel, a spinner or a list whose rows receive all that state. onCard and alert read quote text
 * from quotecategory and the background from tempArray at the same index, so tempArray is filled
 * first. alert captures its Screenshot content into utils.capturedBitmap for saving or sharing.
 */
package com.sky.kirikanirobible.view.TextQuotes

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController

import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.view.Screenshot
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.utils.Companion.verse
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.verseeditor.rememberScreenshotStates
import com.sky.kirikanirobible.viewModel.wallpaperfavourite_viewmodel
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel
import com.sky.kirikanirobible.viewmodel.textFavouriteviewmodel

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Package-level mutable value shared across the whole process while it runs, starting at 0; it is
 * separate from the per-screen selectedindex state that textquoteseditor remembers.
 */
var selectedIndex: Int = 0


@Composable
fun textquoteseditor(
    mainActivity: MainActivity,
    navController: NavController,
    Textcategory_id: String,
    category_name: String,
    index: String
) {

    // Created once for this screen and handed unchanged to every row through textquoteditorcard,
    // so all rows share one capture state object.
    val screenshotState = rememberScreenshotStates()

    // One flag for the whole screen: rows receive it as shareImageDialog, and SimpleAlertDialog
    // below opens whenever it holds true and clears it on dismiss or Cancel.
    val shareImageDialog = remember { mutableStateOf(false) }
    // This is called on every composition but draws nothing until shareImageDialog becomes true.
    SimpleAlertDialog(mainActivity, shareImageDialog)

    // Starts true and is passed to every row; like the other remembered flags here it survives
    // recomposition but resets when the screen leaves composition.
    val isButtonshow = remember { mutableStateOf(true) }

    // Starts at -1, which lies outside every list index from 0 to size - 1, so it matches no row
    // until something writes a real position into it.
    val selectedindex = remember { mutableStateOf(-1) }
    // alertr and expand are single flags shared by all rows rather than one per row; alert clears
    // the alertr state it receives when its copy icon is tapped.
    val alertr = remember { mutableStateOf(false) }
    val expand = remember { mutableStateOf(false) }

    // index arrives as text and is parsed with toInt, so it must be a plain decimal integer such
    // as "3"; anything else throws NumberFormatException while composing.
    val pagerState =
        rememberPagerState(initialPage = index.toInt())
    val context = LocalContext.current

    // Starts true; alert sets it false around a capture and shows its share icon below the
    // Screenshot area only while it is true.
    val buttonHider = remember { mutableStateOf(true) }
    // Read through the delegate, so rows receive the current Bitmap? value rather than the state
    // object and cannot change it for other rows.
    var captureBitmap by remember { mutableStateOf<Bitmap?>(null) }


    // Scope tied to this screen's composition: coroutines launched from it in the rows, such as
    // capture jobs, are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // One verse per quote, in the same order as quotecategory; its indeximage field picks the
    // entry of utils.verseBackground drawn behind that quote. Kept across recompositions and
    // refilled by the keyed remember block below.
    val tempArray = remember {
        mutableStateListOf<verse>()
    }

    // Obtained with the activity as owner, so it is the same instance every time this screen is
    // composed inside that activity.
    val walviewmodel: wallpaperfavourite_viewmodel = ViewModelProvider(
        mainActivity
    ).get(wallpaperfavourite_viewmodel::class.java)

    // Starts true and is passed to each row; alert's email icon sets the flag it receives to true
    // before calling shareQuoteText with it.
    val sharetext = remember { mutableStateOf(true) }


    // Read from the composition and passed to the rows; alert fetches its own from
    // LocalClipboardManager inside its dialog.
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    // Activity-scoped like the other view models, so quotecategory and quotesLoaded keep their
    // values when this screen is left and composed again within the same activity.
    val viewmodel: Textquotes_viewmodel = ViewModelProvider(
        mainActivity
    ).get(Textquotes_viewmodel::class.java)

    // Checked once when the state is first remembered; after that it changes only when the Retry
    // button runs checkForInternet again, not when connectivity changes by itself.
    val hasInternet: MutableState<Boolean> =
        remember { mutableStateOf(checkForInternet(mainActivity)) }

    // Each row asks it, through checkfavimage with the quote's quotes_id, for that row's starting
    // favourite flag.
    val favviewmodel: textFavouriteviewmodel = ViewModelProvider(
        mainActivity
    ).get(textFavouriteviewmodel::class.java)

    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888

    // Colour precedence: the dark flag wins and gives black; otherwise a stored theme string is
    // parsed, and an empty or missing one falls back to the built-in default. A stored string that
    // Color.parseColor cannot read, for example "abc" with no leading #, throws
    // IllegalArgumentException here.
    val theme = if(utils.sharedHelper.getBoolean(mainActivity, utils.dark))
        Color.parseColor("#000000")
    else {
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
            Color.parseColor("#3e54af")
        } else
             Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
    }


    // Sits in the composable body, so it runs again on each recomposition with the current
    // Textcategory_id; the outcome is read below through quotesLoaded and quotecategory.
    viewmodel.loadQuotes(Textcategory_id)
    // One MediaPlayer while this screen is shown, released when it leaves. create returns null when
    // the clip can't be prepared, and the non-null declared type makes that throw here.
    val mMediaPlayer: MediaPlayer =
        remember { MediaPlayer.create(mainActivity, R.raw.click2) }
    DisposableEffect(mMediaPlayer) { onDispose { mMediaPlayer.release() } }

    // A second pager state with the same starting page; this is the one the rows receive as
    // textIndex.
    val textIndex = rememberPagerState(index.toInt())

    // Screen layout: the app bar on top, then at most one body below it: the offline panel, the
    // loading spinner or the quote list.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.LightGray)
    ) {
        TopAppBar(
            modifier = Modifier
                .height(70.dp),
            backgroundColor = ComposeColor(theme),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ComposeColor(theme)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Back arrow: the click uses the shared utils.interactionSource with
                    // indication set to null, so no ripple is drawn, and hands navigation to
                    // backClick.
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .align(Alignment.CenterStart)
                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null
                            ) { backClick(navController) },
                        tint = ComposeColor.White
                    )
                    // Title is the category_name passed to the screen, centred in the bar over the
                    // back arrow's row.
                    Text(
                        text = category_name,
                        modifier = Modifier.align(Alignment.Center),
                        color = ComposeColor.White,
                        fontSize = utils.fontsizefortoppar.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        )

        // Offline branch, taken whenever hasInternet holds false; the quote list is not composed
        // while it shows.
        if (!hasInternet.value) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize()
            )
            {
                // The fixed 150 dp Box places the icon at the top, the message in the centre and
                // Retry at the bottom by alignment alone; a Box does not stack children, so the
                // Spacer inside pushes nothing down.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp), contentAlignment = Alignment.TopStart
                )
                {
                    Image(
                        painter = painterResource(id = R.drawable.nowifi),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter)
                    )
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )

                    // Retry stores a fresh checkForInternet result; if it is true the next
                    // recomposition swaps this panel for the loading and list branch.
                    OutlinedButton(
                        onClick = { hasInternet.value = checkForInternet(mainActivity) },
                        modifier = Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, defaultThemeColor)
                    ) {
                        Text(text = "Retry", color = ComposeColor.Black)
                    }
                }

            }
        } else {

            // While quotesLoaded is false the spinner shows. Once it is true, an empty quotecategory
            // leaves the area under the app bar blank.
            if (!viewmodel.quotesLoaded)
            {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxSize()
                )
                {
                    CircularProgressIndicator()
                }

            }
            else if (viewmodel.quotecategory.isNotEmpty()) {

                // The list is rebuilt from quotecategory each time quotecategory changes, so
                // tempArray[i] pairs with quotecategory[i]. A rebuild resets indeximage to 0; a
                // background picked on a card lasts until then.
                remember(viewmodel.quotecategory) {
                    // Cleared first so a refill replaces old entries rather than appending after
                    // them.
                    tempArray.clear()
                    ((viewmodel.quotecategory.indices)).forEach {

                        tempArray.add(
                            verse(
                                viewmodel.quotecategory[it].author,
                                viewmodel.quotecategory[it].category_id,
                                viewmodel.quotecategory[it].quotes_id,
                                viewmodel.quotecategory[it].quotes_name,
                                0
                            )
                        )
                    }
                }

                // Row count comes from quotecategory.size. tempArray was refilled in the keyed
                // block above during this same composition, before the lazy rows are composed, so
                // row i finds tempArray[i].
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(10.dp)
                ) {
                    // it is the quote's position in quotecategory, used both to read the quote
                    // here and as the row index handed to textquoteditorcard.
                    items(viewmodel.quotecategory.size)

                    {
                        // Each row keeps its own favourite flag (its row writes it while composing).
                        val favouritecheck = remember { mutableStateOf(favviewmodel.checkfavimage(viewmodel.quotecategory[it].quotes_id)) }
                        // All screen-wide states are passed as the same MutableState and list
                        // objects, so a write from one row, such as a new selectedindex, is seen
                        // by every other row.
                        textquoteditorcard(
                            alertr,
                            selectedindex,
                            viewmodel,
                            mainActivity,
                            expand,
                            coroutineScope,
                            tempArray,
                            screenshotState,
                            isButtonshow,
                            buttonHider,
                            sharetext,
                            mMediaPlayer,
                            shareImageDialog,
                            it,
                            captureBitmap,
                            favouritecheck,
                            favviewmodel,
                            context,
                            textIndex,
                            clipboardManager,

                        )

                    }
                }
            }
        }
    }
}


/**
 * Builds a plain-text ACTION_SEND intent carrying value as EXTRA_TEXT and a fixed subject, then
 * opens the system chooser so the user picks the receiving app.
 */
fun ShareText(context: Context, value: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        // Share Subject
        putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        //Share text
        putExtra(Intent.EXTRA_TEXT, value)
    }
    // createChooser wraps the intent so a chooser shows even when a default app is set; null means
    // no extra start options.
    ContextCompat.startActivity(context, Intent.createChooser(sendIntent, "ShareWith"), null)
}

/**
 * Draws one quote card: the background from tempArray[index].indeximage, the quote text and author
 * from quotecategory[index]. index must be valid in both lists; they match in size because
 * tempArray is rebuilt from quotecategory.
 */
@Composable
fun onCard(index: Int,
           tempArray: SnapshotStateList<verse>,
           selectedindex: MutableState<Int>,
           mMediaPlayer: MediaPlayer,
           textquoteditor: Textquotes_viewmodel) {

    // Card height comes from utils.heightfortextquotes with only the top corners rounded; the 10
    // dp side and top padding is applied after the height, so it sits inside that height.
    Card(
        modifier = Modifier
            .height(utils.heightfortextquotes.dp)
            .fillMaxWidth()
            .padding(start = 10.dp, top = 10.dp, end = 10.dp),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(utils.heightforimage.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Background drawable chosen by indexing utils.verseBackground with the quote's
            // indeximage; values are 0 after a rebuild or random picks in 0..49, so the list needs
            // at least 50 entries. onCardImageClick is called while composing and its result is
            // the click handler. FillBounds stretches the image to the box.
            Image(
                painter = painterResource(id = utils.verseBackground[tempArray[index].indeximage]),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .clickable(onClick =
                    onCardImageClick(mMediaPlayer,
                        selectedindex,
                        index,
                        tempArray,
                        textquoteditor)
                    ),
                contentScale = ContentScale.FillBounds
            )


            // Text block centred over the image; the Column inside takes weight 1f of the row's
            // width.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize()
                ) {
                    // onHashClick() runs during composition and the function it returns becomes
                    // this icon's click handler.
                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .clickable(onClick = onHashClick())
                            .size(50.dp)
                            .padding(start = 5.dp, top = 20.dp),
                        tint = ComposeColor.White
                    )

                    // Quote text for this position; the 30 dp side padding keeps it clear of the
                    // card edges.
                    Text(
                        text = textquoteditor.quotecategory[index].quotes_name,
                        modifier = Modifier
                            .padding(start = 30.dp, end = 30.dp, bottom = 0.dp),
                        color = ComposeColor.White,
                        fontSize = utils.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // Author line ends with the 1-based position: index 0 with author "A" shows "-
                    // A : 1".
                    Text(
                        text = "- ${textquoteditor.quotecategory[index].author} : ${index + 1}",
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(end = 35.dp, bottom = 0.dp),

                        color = ComposeColor.White,
                        fontSize = utils.textcontent.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End
                    )

                    // Same hash drawable turned 180 degrees as a closing mark at the end; unlike
                    // the top one it has no click handler.
                    Icon(
                        painter = painterResource(id = R.drawable.hash),
                        contentDescription = "",
                        modifier =
                        Modifier
                            .align(Alignment.End)
                            .rotate(180f)
                            .size(50.dp)
                            .padding(start = 0.dp, bottom = 0.dp),
                        tint = ComposeColor.White
                    )

                }
            }


        }

    }
}



/**
 * Dialog for one quote, shown while alert holds true. The upper part sits inside Screenshot so
 * capture renders it to a bitmap; the Download and Share icons capture it and then save it or pass
 * it to shareQuoteImage, while Copy puts text on the clipboard.
 */
@Composable
fun alert(
    alert: MutableState<Boolean>,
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
    alertr: MutableState<Boolean>
) {

    // Used by the Download icon when saving the captured bitmap.
    val context = LocalContext.current


    if (alert.value) {
        // Keyed on the alert state object, so the dismiss lambda is kept while the same state is
        // passed; dismissing stores false and the dialog drops out on the next composition.
        val dialogstate = remember(alert) { { alert.value = false } }
        Dialog(
            onDismissRequest = dialogstate,
            content = {
                Card(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    backgroundColor = ComposeColor.White,
                    content = {

                        val clipboardManager = LocalClipboardManager.current

                        Column(
                            modifier = Modifier.padding(all = 40.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // Everything inside this block is what screenshotState.capture
                            // renders, including the icon row below the quote; the share drawable
                            // after this block is outside the capture.
                            Screenshot(
                                state = screenshotState,
                                modifier = Modifier
                            )
                            {
                                Column() {

                                    // Same height as the list card, since the preview also uses
                                    // utils.heightfortextquotes.
                                    Box(
                                        modifier = Modifier.height(utils.heightfortextquotes.dp),
                                        contentAlignment = Alignment.TopStart
                                    ) {

                                        // Same background lookup as onCard, but padded, rounded on
                                        // all corners and cropped instead of stretched; tapping it
                                        // also runs onCardImageClick for this index.
                                        Image(
                                            painter = painterResource(id = utils.verseBackground[tempArray[index].indeximage]),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .padding(
                                                    start = 10.dp,
                                                    end = 10.dp,
                                                    top = 20.dp,
                                                    bottom = 20.dp
                                                )
                                                .clip(
                                                    RoundedCornerShape(
                                                        topStart = 10.dp,
                                                        bottomEnd = 10.dp,
                                                        bottomStart = 10.dp,
                                                        topEnd = 10.dp
                                                    )
                                                )
                                                .clickable(onClick =
                                                onCardImageClick(mMediaPlayer,
                                                    selectedindex,
                                                    index,
                                                    tempArray,
                                                    textquoteditor)
                                                ),
                                            contentScale = ContentScale.Crop
                                        )



                                        Column(
                                            verticalArrangement = Arrangement.Center,
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                            modifier = Modifier.align(Alignment.Center)
                                        ) {

                                            // Quote text in black at a fixed 17 sp, unlike the
                                            // list card's white text at utils.textcontent size.
                                            Text(
                                                text = textquoteditor.quotecategory[index].quotes_name,
                                                modifier = Modifier
                                                    .padding(
                                                        start = 30.dp,
                                                        top = 30.dp,
                                                        end = 30.dp,
                                                        bottom = 30.dp
                                                    ),
                                                color = ComposeColor.Black,
                                                fontSize = 17.sp,
                                                textAlign = TextAlign.Center
                                            )

                                            // Author right-aligned without the position number the
                                            // list card shows; the 60 dp bottom padding lifts it
                                            // off the box edge.
                                            Text(
                                                text = "-${textquoteditor.quotecategory[index].author}",
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(start = 30.dp, bottom = 60.dp),
                                                color = ComposeColor.Black,
                                                fontSize = 15.sp,
                                                textAlign = TextAlign.Right
                                            )
                                        }
                                    }
                                    // Action icons; placed inside Screenshot, so they are part of
                                    // any captured image.
                                    Row(
                                        modifier = Modifier.wrapContentWidth(),
                                        horizontalArrangement = Arrangement.SpaceEvenly,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {


                                        // Email: sets textsharehandle to true first, then calls
                                        // shareQuoteText with the index, the tempArray list and
                                        // that same state.
                                        Icon(
                                            imageVector = Icons.Default.Email, contentDescription = "",
                                            modifier = Modifier
                                                .padding(start = 20.dp)
                                                .size(30.dp)
                                                .clickable(onClick = {
                                                    textsharehandle.value = true
                                                    shareQuoteText(
                                                        index,
                                                        tempArray,
                                                        textsharehandle
                                                    )
                                                }), tint = defaultThemeColor
                                        )

                                        Spacer(modifier = Modifier.padding(5.dp))
                                        // Download: hides the under-capture share icon, then
                                        // launches a coroutine that captures, saves and picks a
                                        // new background; buttonHider is set back to true once
                                        // launch returns, not after the coroutine finishes.
                                        Icon(
                                            imageVector = Icons.Default.Download, contentDescription = "",
                                            modifier = Modifier
                                                .size(30.dp)
                                                .clickable(onClick = {
                                                    buttonHider.value = false
                                                    utils.capturedBitmap.asImageBitmap()
                                                    coroutineScope.launch {
                                                        // capture suspends until screenshotState produces an
                                                        // ARGB_8888 bitmap of the Screenshot block, which
                                                        // then overwrites the shared utils.capturedBitmap.
                                                        utils.capturedBitmap =
                                                            screenshotState.capture(Bitmap.Config.ARGB_8888)
                                                        // A null capture skips saving, but the background
                                                        // below is still reassigned.
                                                        utils.capturedBitmap?.let {
                                                            saveMediaToStorage1(
                                                                it,
                                                                context
                                                            )
                                                        }
                                                        // A new background is picked once the chosen one is saved.
                                                        tempArray[index].indeximage =
                                                            (0..49).random()
                                                    }
                                                    buttonHider.value = true
                                                }),

                                            tint = defaultThemeColor,
                                        )



                                        Spacer(modifier = Modifier.padding(5.dp))
                                        // Share: same capture steps as Download, but the bitmap
                                        // goes to shareQuoteImage with mainActivity, and no
                                        // background change follows.
                                        Icon(
                                            imageVector = Icons.Default.Share, contentDescription = "",
                                            modifier = Modifier
                                                .size(30.dp)
                                                .clickable(onClick = {
                                                    buttonHider.value = false
                                                    utils.capturedBitmap.asImageBitmap()
                                                    coroutineScope.launch {
                                                        // Overwrites utils.capturedBitmap again, so the
                                                        // latest capture from either icon is the one held in
                                                        // utils.
                                                        utils.capturedBitmap =
                                                            screenshotState.capture(Bitmap.Config.ARGB_8888)
                                                        utils.capturedBitmap?.let {
                                                            // Sends the captured image through shareQuoteImage with a
                                                            // fixed hashtag.
                                                            shareQuoteImage(
                                                                it,
                                                                mainActivity,
                                                                "#kirikanirobible"
                                                            )
                                                        }
                                                    }
                                                    buttonHider.value = true
                                                }),

                                            tint = defaultThemeColor,
                                        )

                                        Spacer(modifier = Modifier.padding(5.dp))
                                        // Copy: the clipboard text is the quote, a blank line, " -
                                        // " and the author, then a fixed promotional footer;
                                        // afterwards alertr is set false, while the alert flag
                                        // that shows this dialog is left as is.
                                        Icon(
                                            imageVector = Icons.Default.ContentCopy,
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(30.dp)
                                                .clickable(onClick = {
                                                    clipboardManager.setText(
                                                        AnnotatedString(
                                                            (textquoteditor.quotecategory[index].quotes_name
                                                                    + " \n\n - "
                                                                    + textquoteditor.quotecategory[index].author
                                                                    + " \n\n "
                                                                    + "For more Daily Verses, Ulagat Thirukural and Morning Quotes "
                                                                    + "\n Download Kirikani Robible from Google Play"
                                                                    + " \n https://play.google.com/store/apps/details?id=com.sky.kirikanirobible"
                                                                    + " ")
                                                        )
                                                    )
                                                    alertr.value = false
                                                }),
                                            tint = defaultThemeColor
                                        )

                                    }

                                }
                            }

                            // Outside the Screenshot block, so it is never part of a capture; it
                            // is also hidden while buttonHider is false.
                            if (buttonHider.value) {

                                // Tap picks a new random background in 0..49 for this quote and
                                // sets buttonclick to true for the code that reads that state.
                                Icon(
                                    painter = painterResource(id = R.drawable.share),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(top = 10.dp)
                                        .clickable(onClick = {
                                            tempArray[index].indeximage =
                                                (0..49).random()
                                            buttonclick.value = true
                                        })
                                        .size(40.dp),
                                    tint = ComposeColor.Unspecified
                                )

                            }

                        }

                    }
                )


            }
        )
    }
}



/**
 * Confirmation dialog drawn only while openDialog is true; textquoteseditor calls it on every
 * composition with shareImageDialog.
 */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    if (openDialog.value) {

        // Keyed on the state object so the dismiss lambda is reused; tapping outside or pressing
        // back stores false and closes the dialog.
        val dialogstate = remember(openDialog) { { openDialog.value = false } }
        // Uses only the buttons slot of the material AlertDialog, putting the question and both
        // buttons in a fixed 300 by 150 dp card.
        androidx.compose.material.AlertDialog(
            onDismissRequest = dialogstate,
            buttons = {
                Card(modifier = Modifier
                    .width(300.dp)
                    .height(150.dp),
                    content = {


                        Column(
                            modifier = Modifier.wrapContentHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Text("Would you like to share your image ?",

                                modifier = Modifier
                                    .padding(5.dp)
                                    .fillMaxWidth(), textAlign = TextAlign.Center)
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 10.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // Cancel closes the dialog by storing false in openDialog.
                                OutlinedButton(
                                    onClick = {
                                        openDialog.value = false
                                        utils.capturedBitmap.asImageBitmap()
                                    },

                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                    ,
                                    shape = RoundedCornerShape(20),
                                    border = BorderStroke(1.dp, defaultThemeColor),
                                    content = {
                                        Text(
                                            "Cancel",
                                            color = ComposeColor.Black,
                                            fontWeight = FontWeight.Bold,
                                        )
                                    }


                                )

                                Spacer(modifier = Modifier.padding(10.dp))
                                OutlinedButton(
                                    onClick = {},
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically),
                                    shape = RoundedCornerShape(20),
                                    border = BorderStroke(1.dp, defaultThemeColor),
                                    content = {
                                        Text(
                                            "OK",
                                            color = ComposeColor.Black,
                                            fontWeight = FontWeight.Bold,

                                            )

                                    },

                                    )


                            }
                        }

                    }
                )

            }
        )
    }
}

/**
 * Writes bitmap as a full-quality JPEG to the shared Pictures collection and shows a toast when a
 * stream was opened. From Android 10 (API 29) it inserts a MediaStore row; below that it creates
 * the file directly in the public Pictures directory.
 */
fun saveMediaToStorage1(bitmap: Bitmap,
                        mainActivity: Context,
                        ) {
    // Name is the current time in epoch milliseconds plus .jpg, for example 1234567890123.jpg.
    val filename = "${System.currentTimeMillis()}.jpg"
    // Stays null when no stream can be opened, which makes the write and the toast below be
    // skipped.
    var fos: OutputStream? = null
    var imageUri: Uri? = null
    // Q is API 29, where scoped storage applies and saving goes through MediaStore instead of a
    // file path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        mainActivity.contentResolver?.also { resolver ->

            // Content resolver will process the contentvalues
            val contentValues = ContentValues().apply {

                // putting file information in content values
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                // RELATIVE_PATH puts the item directly under Pictures in shared storage; this
                // column exists only from API 29, which the branch ensures.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            // insert returns the new item's Uri, or null if the row could not be created; with
            // null, fos stays null.
            imageUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }

        }
    } else {
        // Legacy path for API 28 and below: a plain file in the public Pictures directory, which
        // needs storage write permission.
        val imagesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        // FileOutputStream throws FileNotFoundException if the file can't be created (no storage
        // write permission); nothing is saved then.
        fos = try { FileOutputStream(image) } catch (e: FileNotFoundException) { e.printStackTrace(); null }
    }

    // use closes the stream after the block, also when compress throws.
    fos?.use {
        // Finally writing the bitmap to the output stream that we opened
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        // Shown after writing, only on a path where a stream was opened.
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
    }
}




const val REQUEST_CODE = 100

/**
 * Private map from a position to a View, read by getImageView.
 */
private val hashMap = HashMap<Int, View>()


/**
 * Looks up position in hashMap; a position with no entry gives null, and the cast to View then
 * throws.
 */
fun getImageView(position: Int): View {
    return hashMap[position] as View
}
