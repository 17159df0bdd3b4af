/*
 * Builds the pieces of the favourites screens: grid cards for image quotes, wallpapers and videos
 * that load remote images through Coil and navigate on a tap, plus the text quote card and the
 * dialog that previews and shares it. The text quote parts share one SnapshotStateList of verse,
 * where each entry's indeximage selects a drawable from utils.verseBackground.
 * TextquotesCardContent advances that index on a tap and ImagePlayer reads the same entry, so the
 * dialog shows the background chosen in the list. CloseAction, ExpandAction, DismissAction and
 * MenuContent return the handlers and menu body that FavouriteAlerterContent places in its button
 * row. openfavourites stores a tab position through utils.sharedHelper before it navigates.
 */
package com.sky.kirikanirobible.view.image

import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import android.graphics.Bitmap
import coil.compose.rememberAsyncImagePainter
import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.Entity.roomEntity.favourite
import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.Entity.roomEntity.wallpaper_favourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.utils.Companion.verse
import com.sky.kirikanirobible.view.verseeditor.ShareImageAction
import com.sky.kirikanirobible.view.video.SimpleAlertDialogContent
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel
import com.sky.kirikanirobible.viewmodel.textFavouriteviewmodel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Favourites hub cells (favouriteScreen tabs).

@Composable
fun imageQuotesGridItem(getalldata: List<favourite>, navController: NavController, index: Int) {
    // index must be a valid position in getalldata; the route is the favouritequotes route with "
    // /" and the index appended.
    Card(
        modifier = Modifier.padding(5.dp).fillMaxWidth().height(200.dp)
            .clickable { navController.navigate(Screen.favouritequotes.route + " /" + index) },
        shape = RoundedCornerShape(10.dp)
    ) {
        // The image_id, turned into a string, serves as the content description.
        Image(
            rememberAsyncImagePainter(getalldata[index].favourite_imageurl), getalldata[index].image_id.toString(),
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun wallpaperGridItem(navController: NavController, getalldata: List<wallpaper_favourite>, index: Int) {
    // A new FavouriteWallpaperClick is built on each recomposition; it receives only the index,
    // not the list.
    Card(
        modifier = Modifier.padding(5.dp).fillMaxWidth().height(250.dp)
            .clickable(onClick = FavouriteWallpaperClick(navController, index)),
        shape = RoundedCornerShape(10.dp)
    ) {
        Image(
            rememberAsyncImagePainter(getalldata[index].favourite_imageurl), getalldata[index].wall_id.toString(),
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun videoGridItem(getalldata: List<VideoEntity>, navController: NavController, index: Int) {
    // Unlike the wallpaper handler, VideoNavigationAction is given the whole list along with the
    // index.
    Card(
        modifier = Modifier.padding(5.dp).fillMaxWidth().height(200.dp)
            .clickable(onClick = VideoNavigationAction(navController, index, getalldata)),
        shape = RoundedCornerShape(10.dp)
    ) {
        // Children are stacked in order, so the title drawn second sits over the thumbnail on a
        // black strip at the bottom.
        Box {
            Image(
                rememberAsyncImagePainter(getalldata[index].video_thumb_img_url), null,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
            )
            Text(
                getalldata[index].video_title, color = Color.White, textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black)
            )
        }
    }
}

@Composable
fun LazyItemScope.textquotesItem(
    getalldata: List<textfavourite>, index: Int, alerter: MutableState<Boolean>, selectedindex: MutableState<Int>,
    textquoteditorviewmodel: Textquotes_viewmodel, mainActivity: MainActivity, expand: MutableState<Boolean>,
    coroutineScope: CoroutineScope, tempArray: SnapshotStateList<verse>, screenshotState: ScreenshotState,
    buttonclick: MutableState<Boolean>, buttonhider: MutableState<Boolean>, textsharehandler: MutableState<Boolean>,
    mMediaPlayer: MediaPlayer, alertr: MutableState<Boolean>, croppedBitmap: MutableState<Bitmap?>,
    navController: NavController, textFavouriteviewmodel: textFavouriteviewmodel, clipboardManager: ClipboardManager
) {
    // TextquotesItem is built and then invoked at once with this LazyItemScope and the index; note
    // the argument order differs from this function's own, with getalldata moved to follow alertr.
    TextquotesItem(
        alerter, selectedindex, textquoteditorviewmodel, mainActivity, expand, coroutineScope, tempArray, screenshotState,
        buttonclick, buttonhider, textsharehandler, mMediaPlayer, alertr, getalldata, croppedBitmap, navController,
        textFavouriteviewmodel, clipboardManager
    )(this, index)
}

@Composable
fun alerterContent(
    screenshotState: ScreenshotState, tempArray: SnapshotStateList<verse>, buttonHider: MutableState<Boolean>,
    alerter: MutableState<Boolean>, mMediaPlayer: MediaPlayer, selectedindex: MutableState<Int>,
    getalldata: List<textfavourite>, index: Int, expand: MutableState<Boolean>, mainActivity: MainActivity,
    alertr: MutableState<Boolean>, context: Context, coroutineScope: CoroutineScope,
    textsharehandle: MutableState<Boolean>, buttonclick: MutableState<Boolean>
) {
    // FavouriteAlerterContent expects the Context inside a Ref.ObjectRef, so a new holder wrapping
    // the given context is made on each call.
    val contextRef = Ref.ObjectRef<Context>().apply { element = context }
    // dirty is fixed at 0 here and passed on unchanged to ImagePlayer.
    FavouriteAlerterContent(
        screenshotState, tempArray, buttonHider, alerter, 0, mMediaPlayer, selectedindex, getalldata, index,
        expand, mainActivity, alertr, contextRef, coroutineScope, textsharehandle, buttonclick
    )()
}

// The quote card of a favourite text quote; a tap moves to the next background.
fun TextquotesCardContent(
    selectedindex: MutableState<Int>, index: Int, mMediaPlayer: MediaPlayer,
    versearray: SnapshotStateList<verse>, getalldata: List<textfavourite>
): @Composable () -> Unit = {
    Box(Modifier.fillMaxSize()) {
        // indeximage must lie within 0 until verseBackground.size; the modulo in the click handler
        // keeps it there.
        Image(
            painterResource(utils.verseBackground[versearray[index].indeximage]), null,
            modifier = Modifier.fillMaxSize().clickable {
                // The sound plays on every tap, before any state changes.
                mMediaPlayer.start()
                // Records which list item was tapped; the dialog reads this shared holder too.
                selectedindex.value = index
                // Assigning a copied element back into the SnapshotStateList is what triggers
                // recomposition, since indeximage itself is not observable. With 5 backgrounds and
                // indeximage 4, the new value is (4 + 1) % 5 = 0, wrapping to the first.
                versearray[index] = versearray[index].copy(indeximage = (versearray[index].indeximage + 1) % utils.verseBackground.size)
            },
            contentScale = ContentScale.FillBounds
        )
        // Declared after the Image, so the quote is drawn on top of the background.
        quoteText(getalldata[index].text, getalldata[index].author, Modifier.align(Alignment.Center))
    }
}

@Composable
private fun quoteText(text: String, author: String, modifier: Modifier) {
    // The 20.dp padding is added after the caller's modifier, so it applies inside the centred
    // placement.
    Column(modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Both lines take their font size from the shared utils.textcontent value.
        Text(text, color = Color.White, fontSize = utils.textcontent.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The author line is aligned to the column's end, to the right of the centred quote.
        Text("- $author", color = Color.White, fontSize = utils.textcontent.sp, modifier = Modifier.align(Alignment.End))
    }
}

// Removes the quote from the favourites.
fun TextquotesFirstAction(
    getalldata: List<textfavourite>, navController: NavController, index: Int,
    favouriteviewmodel: textFavouriteviewmodel, mainActivity: MainActivity
): () -> Unit = {
    favouriteviewmodel.deleteimage(getalldata[index].text_id)
    Toast.makeText(mainActivity, "Removed From Favourites", Toast.LENGTH_SHORT).show()
}

@Composable
fun FavouriteScreenbutton1() {
    // Color.Unspecified keeps the drawable's own colours instead of the default icon tint.
    Icon(painterResource(R.drawable.faved), "Remove from favourites", tint = Color.Unspecified)
}

@Composable
fun FavouriteScreenbutton2() {
    Icon(Icons.Default.ContentCopy, "Copy")
}

@Composable
fun FavouriteScreenbutton3() {
    Icon(Icons.Default.Share, "Share")
}

// Dialog preview of the selected favourite quote (what gets captured).
fun ImagePlayer(
    tempArray: SnapshotStateList<verse>, buttonHider: MutableState<Boolean>, alerter: MutableState<Boolean>,
    dirty: Int, mediaPlayer: MediaPlayer, selectedIndex: MutableState<Int>, allData: List<textfavourite>, index: Int
): @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().height(utils.heightfortextquotes.dp)) {
        // Reads the same tempArray entry that the list card advances, so the preview shows the
        // background chosen in the list.
        Image(
            painterResource(utils.verseBackground[tempArray[index].indeximage]), null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
        )
        // Box height comes from utils.heightfortextquotes rather than filling the parent, unlike
        // the list card.
        quoteText(allData[index].text, allData[index].author, Modifier.align(Alignment.Center))
    }
}

/**
 * Delegates entirely to AlerterPermissionAction with the same arguments, renaming showDialog only
 * at this boundary.
 */
fun CloseAction(
    selectedIndex: MutableState<Int>, index: Int, mainActivity: MainActivity, showDialog: MutableState<Boolean>,
    buttonHider: MutableState<Boolean>, context: Ref.ObjectRef<Context>, coroutineScope: CoroutineScope,
    screenshotState: ScreenshotState
): () -> Unit = AlerterPermissionAction(selectedIndex, index, mainActivity, showDialog, buttonHider, context, coroutineScope, screenshotState)

/**
 * Thin wrapper around AlerterExpandAction; the caller remembers the result keyed on all three
 * arguments.
 */
fun ExpandAction(expand: MutableState<Boolean>, selectedIndex: MutableState<Int>, index: Int): () -> Unit =
    AlerterExpandAction(expand, selectedIndex, index)

/**
 * Returns the collapse handler used as the dropdown's onDismissRequest.
 */
fun DismissAction(expand: MutableState<Boolean>): () -> Unit = AlerterCollapseAction(expand)

/**
 * Each item's enabled flag is read from its state holder at composition, so flipping
 * textShareHandle or buttonClick recomposes the menu with the item enabled or disabled.
 */
fun MenuContent(
    textShareHandle: MutableState<Boolean>, buttonClick: MutableState<Boolean>, ALL_DATA: List<textfavourite>,
    mainActivity: MainActivity, buttonHider: MutableState<Boolean>, coroutineScope: CoroutineScope,
    screenshotState: ScreenshotState
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(onClick = AlerterShareAction(textShareHandle, ALL_DATA, mainActivity), enabled = textShareHandle.value) {
        // Its handler, AlerterShareAction, receives the whole ALL_DATA list.
        Text("Share as Text")
    }
    DropdownMenuItem(
        onClick = ShareImageAction(Ref.ObjectRef<MutableState<Boolean>>().apply { element = buttonClick }, coroutineScope, screenshotState, mainActivity),
        enabled = buttonClick.value
    ) {
        // ShareImageAction takes buttonClick wrapped in a new Ref.ObjectRef, built on every
        // recomposition of the menu.
        Text("Share as Image")
    }
}

@Composable
fun CustomIcon(imageV: Painter, contentDescription: String, modifier: Modifier) {
    // Unspecified tint draws the painter in its own colours.
    Icon(imageV, contentDescription, modifier, tint = Color.Unspecified)
}

// Pages of wallpaperfavourite.
@Composable
fun pagerCardContent(getallWall: List<wallpaper_favourite>, index: Int) {
    // Crop fills the page and trims whatever overflows.
    Image(rememberAsyncImagePainter(getallWall[index].favourite_imageurl), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
}

@Composable
fun pagerCardContent2(getallWall: List<wallpaper_favourite>, index: Int) {
    // Fit shows the whole image inside the bounds, possibly with empty margins; the wall_id is
    // used as the description.
    Image(rememberAsyncImagePainter(getallWall[index].favourite_imageurl), getallWall[index].wall_id, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
}

fun backClick(navController: NavController) {
    // Pops a single destination off the back stack.
    navController.popBackStack()
}

@Composable
fun simpleAlertDialog2Content(openDialog: MutableState<Boolean>, mainActivity: MainActivity) {
    // SimpleAlertDialogContent returns a composable that is invoked at once inside this Column.
    Column { SimpleAlertDialogContent(utils.interactionSource, openDialog, mainActivity)() }
}

// Opens the favourites hub on a tab (FAV_POS: 0 image quotes, 1 wallpapers, 2 text quotes, 3 videos).
fun openfavourites(navController: NavController, context: Context, position: Int) {
    // The position is written first and navigation follows; the route itself carries no tab
    // argument.
    utils.sharedHelper.putInt(context, utils.FAV_POS, position)
    navController.navigate(Screen.favourite.route)
}
