/*
 * Wires the text-quote screen. texteditor reads the saved category id and name and opens
 * textquoteseditor on them, and textquoteditorcard draws one quote card, its alert and its action
 * row. Click handlers are plain function values: OnCardClick cycles a card's background,
 * OnCardEmptyClick does nothing, and deleteFavouriteClick removes a favourite and then rereads
 * whether it is still stored. The shared selectedIndex, set through setSelectedIndex, decides
 * which card may show the alert.
 */
package com.sky.kirikanirobible.view.TextQuotes

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.utils.Companion.verse
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel
import com.sky.kirikanirobible.viewmodel.textFavouriteviewmodel
import kotlinx.coroutines.CoroutineScope

// Target of Screen.TextquotesapiScreen: the quotes tab stores the chosen text category first.
@Composable
fun texteditor(mainActivity: MainActivity, navController: NavHostController) {
    // Both prefs are read on every composition, so the category stored just before navigating here
    // is the one that opens.
    textquoteseditor(
        mainActivity, navController,
        utils.sharedHelper.getString(mainActivity, utils.text_category_id).toString(),
        utils.sharedHelper.getString(mainActivity, utils.text_category_name).toString(), "0"
    )
}

/**
 * textquoteditorcard compares this shared value with its own index before showing the alert.
 */
fun setSelectedIndex(index: Int) {
    selectedIndex = index
}

// One quote of textquoteseditor: the card, its dialog and the favourite / copy / open row.
@Composable
fun textquoteditorcard(
    alertr: MutableState<Boolean>, selectedindex: MutableState<Int>, viewmodel: Textquotes_viewmodel,
    mainActivity: MainActivity, expand: MutableState<Boolean>, coroutineScope: CoroutineScope,
    tempArray: SnapshotStateList<verse>, screenshotState: ScreenshotState, isButtonshow: MutableState<Boolean>,
    buttonHider: MutableState<Boolean>, sharetext: MutableState<Boolean>, mMediaPlayer: MediaPlayer,
    shareImageDialog: MutableState<Boolean>, index: Int, captureBitmap: Bitmap?, favouritecheck: MutableState<Boolean>,
    favviewmodel: textFavouriteviewmodel, context: Context, textIndex: PagerState, clipboardManager: ClipboardManager
) {
    onCard(index, tempArray, selectedindex, mMediaPlayer, viewmodel)
    // The alert needs both the open flag and a match between this card's index and the shared
    // selectedIndex, so one flag opens the dialog on one card only.
    if (alertr.value && selectedIndex == index) {
        alert(
            alertr, selectedindex, index, viewmodel, mainActivity, expand, coroutineScope, captureBitmap, tempArray,
            screenshotState, isButtonshow, buttonHider, sharetext, mMediaPlayer, shareImageDialog
        )
    }
    // TextquoteseditorItemRow returns a composable function, and the trailing () calls it right
    // away.
    TextquoteseditorItemRow(favouritecheck, favviewmodel, viewmodel, index, context, textIndex, clipboardManager, mainActivity, alertr)()
}

fun backClick(navController: NavController) {
    navController.popBackStack()
}

/**
 * A new OnCardClick is bound to this index on each call, so a tap cycles only this card's
 * background.
 */
fun onCardImageClick(
    mMediaPlayer: MediaPlayer, selectedindex: MutableState<Int>, index: Int,
    tempArray: SnapshotStateList<verse>, textquoteditor: Textquotes_viewmodel
): () -> Unit = OnCardClick(mMediaPlayer, selectedindex, index, tempArray, textquoteditor)

/**
 * The same shared no-op object is returned on every call.
 */
fun onHashClick(): () -> Unit = OnCardEmptyClick

// Shares the quote as text.
fun shareQuoteText(index: Int, tempArray: SnapshotStateList<verse>, textsharehandle: MutableState<Boolean>) {
    // The shared text is the quote, a newline, then " -" and the author, read from tempArray at
    // index.
    ShareText(utils.activity, tempArray[index].quotes_name + " \n -" + tempArray[index].author)
}

// Shares the captured quote image.
fun shareQuoteImage(bitmap: Bitmap, mainActivity: MainActivity, text: String) {
    utils.shareImageBitmap(bitmap, text, mainActivity)
}

/**
 * Deletion comes before the re-check, so deleteChecker reflects the stored state after removal.
 * Both calls use quotecategory[index], so index must be valid there.
 */
fun deleteFavouriteClick(
    favouriteviewmodel: textFavouriteviewmodel, textquoteditor: Textquotes_viewmodel, index: Int,
    deleteChecker: MutableState<Boolean>, context: Context
): () -> Unit = {
    favouriteviewmodel.deleteimage(textquoteditor.quotecategory[index].quotes_id)
    deleteChecker.value = favouriteviewmodel.checkfavimage(textquoteditor.quotecategory[index].quotes_id)
    Toast.makeText(context, "Removed From Favourites", Toast.LENGTH_SHORT).show()
}

object TextquoteseditorIcons {
    /**
     * Color.Unspecified as tint keeps the drawable's own colours instead of the default icon tint.
     */
    val removeFavourite: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.faved), "Remove from favourites", tint = Color.Unspecified)
    }
    val addFavourite: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.fav), "Add to favourites")
    }
    val copy: @Composable () -> Unit = {
        Icon(Icons.Default.ContentCopy, "Copy")
    }
    val share: @Composable () -> Unit = {
        Icon(Icons.Default.Share, "Share")
    }
}

// AlertContentLambda (the other alert body): text colours of a background, the camera action, the menu label.
internal val Int.black: Int get() = android.graphics.Color.BLACK
/**
 * Returns the platform white whatever the receiver value is, as black does.
 */
internal val Int.white: Int get() = android.graphics.Color.WHITE

// Saves the captured quote; result(true) asks for the storage-permission dialog.
fun saveCapturedQuote(
    screenshotState: ScreenshotState, coroutineScope: CoroutineScope, text: String, index: Int,
    buttonHider: MutableState<Boolean>, result: (Boolean) -> Unit
) {
    // Checks WRITE_EXTERNAL_STORAGE on utils.activity at the moment of the call.
    val granted = ActivityCompat.checkSelfPermission(utils.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    // Saves only when permission is granted and a captured bitmap exists. With no bitmap nothing
    // is saved.
    if (granted) utils.screenshotBitmap?.let { saveMediaToStorage1(it, utils.activity) }
    // Called with true only when permission is missing. A granted call reports false even if no
    // bitmap was saved.
    result(!granted)
}

@Composable
fun textsharehandler(onclick: () -> Unit) {
    Text("Share as Text")
}
