/*
 * Builds a bottom sheet that pages through the verses of one chapter, lets the user photograph the
 * visible page as a bitmap to share or save to the gallery, and can share the current verse as
 * plain text. ShareBottomSheet gets the verse list from verse_viewModel through mainActivity. It
 * renders each page as either a background image or ShareVersePage, with a screenshot controller
 * attached to the pager. Share and Save set buttonHider, wait briefly, capture, then hand the
 * bitmap to utils.shareImageBitmap or saveMediaToStorage. Share Text runs through textsharehandler
 * into ShareText, and a successful share flow opens SimpleAlertDialog.
 */
package com.sky.kirikanirobible.view

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.ui.theme.lightgreen
import com.sky.kirikanirobible.ui.theme.ten
import com.sky.kirikanirobible.viewModel.verse_viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Opts into the experimental accompanist pager and material ModalBottomSheet APIs used below. The
 * sheet's visibility is driven entirely by the caller's ShareBottomSheet state, and the caller's
 * MutableStates supply the book, chapter and verse being shared.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)

@Composable
fun ShareBottomSheet(ShareBottomSheet: ModalBottomSheetState,
                     value: String,
                     mainActivity: MainActivity,
                     booknum : MutableState<Int>, chapernum: MutableState<Int>, verseIndex:  MutableState<Int>,
                     darkmode: MutableState<Boolean>, PagerState: PagerState
) {
    // The transition runs for as long as this composable stays in composition, independent of
    // whether the sheet is visible.
    val infiniteTransition = rememberInfiniteTransition()
    // Fades between white and transparent over 500 ms in each direction, reversing forever, so
    // text using it appears to blink.
    val color by infiniteTransition.animateColor(
            initialValue = Color.White,
            targetValue = Color.Transparent,
            animationSpec = infiniteRepeatable(tween(500), RepeatMode.Reverse)
    )
    // Scope used only by the pager arrow buttons; the sheet and capture actions use coroutineScope
    // below. Both are cancelled when this composable leaves composition.
    val scope = rememberCoroutineScope()
    val alert = remember { mutableStateOf(false) }
    // While true, the hint text and arrow row are not composed, so they are absent from any
    // screenshot taken of the pager.
    val buttonHider = remember { mutableStateOf(false) }
    // Receives each successful capture through onSuccess; sharing and saving use the Result value
    // directly rather than reading this back.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    var expanded by remember { mutableStateOf(false) }
    val appBarScreenshotController = rememberScreenshotController()
    // Scoped to mainActivity, so this returns the same verse_viewModel instance the activity
    // holds, not a new one per recomposition.
    val verseviewmodels = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    val displaydata = verseviewmodels.displayAllverseList
    // remember has no keys, so this is computed once from the initial book, chapter and verse
    // values and is not refreshed when those states change later.
    val showVerse = remember { mutableStateOf(verseviewmodels.checkverse(booknum.value,chapernum.value
            ,verseIndex.value)) }
    // Starts as an empty list and updates when the LiveData for this book and chapter emits.
    val versebybook = verseviewmodels.chapterVersesLive(booknum.value,chapernum.value).observeAsState(emptyList()).value
    // Fetched again on every recomposition; its size sets the pager count, and page n of the pager
    // shows element n of this list.
    val chapterVerses = verseviewmodels.versebybook(booknum.value, chapernum.value)
    // The empty AlertDialog at the end of this function is composed only when this equals 1; it
    // starts at -1.
    val index =  remember { mutableStateOf(-1) }
    val buttonclick = remember { mutableStateOf(true)}
    // Set to false while a text share is in progress and back to true when it finishes.
    val textsharehandle = remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    // One index selects the entry in utils.verseBackground, backGroundimage and
    // backGroundimagedark; it is also handed to ShareVersePage, which receives it as a
    // MutableState.
    val backgroundIndex =  remember { mutableStateOf(0) }
    val context = LocalContext.current
    val options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    // Decodes the drawable at backgroundIndex on every recomposition, using the same index the
    // guard below checks.
    val imageBitmap = BitmapFactory.decodeResource(context.resources,
            utils.verseBackground[backgroundIndex.value])
    val mContext = LocalContext.current
    // Keyed on currentValue, so it reruns each time the sheet settles into a new state; when
    // heading to HalfExpanded it calls show() again.
    LaunchedEffect(ShareBottomSheet.currentValue) {
        if (ShareBottomSheet.targetValue == ModalBottomSheetValue.HalfExpanded) {
            coroutineScope.launch {
                ShareBottomSheet.show()
            }
        }
    }
    // The sheet is only composed while backgroundIndex is a valid position in utils.verseBackground.
    if(backgroundIndex.value < utils.verseBackground.size){
        // The trailing content lambda is empty, so the layout places nothing behind the sheet; all
        // visible content lives in sheetContent.
        ModalBottomSheetLayout(
                sheetContent ={
                    Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(utils.heightforimage.dp)) {
                        // The screenshot controller is attached to the pager, so captures cover
                        // only the pager area. The arrow overlay and action buttons are outside
                        // that area or hidden during capture.
                        HorizontalPager(
                                count = chapterVerses.size,
                                modifier = Modifier.attachController(appBarScreenshotController),
                                state = PagerState,
                        ) { page ->
                            if(utils.sharedHelper.getBoolean(mainActivity,key="bkground")){
                                Image(painter = if (darkmode.value) {
                                    painterResource(id = utils.backGroundimagedark[backgroundIndex.value])
                                } else {
                                    painterResource(id = utils.backGroundimage[backgroundIndex.value])
                                }, contentDescription = "react", contentScale = ContentScale.FillBounds,
                                        modifier = Modifier
                                                .fillMaxHeight(1f)
                                                .fillMaxWidth(1f))
                            }
                            else{
                                ShareVersePage(verse = chapterVerses[page], index = backgroundIndex)
                            }
                        }

                        // Guarding on buttonHider keeps the hint and arrows out of the capture
                        // window opened by Share and Save as Image.
                        if(!buttonHider.value){
                            // Hint shown until the background has been changed once
                            if (!utils.sharedHelper.getBoolean(mainActivity, key = "onetimeblink")) {
                                // Anchored at the top centre of the image box, above the pager.
                                Column(modifier = Modifier.align(Alignment.TopCenter),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text("Tap Here To Change Background", color = color,
                                            modifier = Modifier.padding(5.dp))
                                }
                            }
                            Row(
                                    modifier = Modifier
                                            .padding(10.dp)
                                            .align(Alignment.BottomCenter),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Bottom,
                            ){
                                Box(modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.TopStart)
                                {
                                    // The back arrow appears only from the second page on; on page
                                    // 0 it is hidden, so there is no scroll to page -1.
                                    if (PagerState.currentPage >= 1) {
                                        Button(shape = RoundedCornerShape(30.dp), colors = ButtonDefaults.buttonColors(backgroundColor = Color.White), onClick = {
                                            scope.launch {
                                                // Animates one page back; the call suspends, so it
                                                // must run inside the coroutine launched on scope.
                                                PagerState.animateScrollToPage(PagerState.currentPage - 1)
                                            }
                                        }, modifier = Modifier
                                                .padding(10.dp)
                                                .align(Alignment.CenterStart))
                                        {
                                            Text("<")
                                        }
                                    }
                                    // The forward arrow is hidden on the last page of chapterVerses.
                                    if (PagerState.currentPage != chapterVerses.size - 1) {
                                        Button(shape = RoundedCornerShape(30.dp), colors = ButtonDefaults.buttonColors(backgroundColor = Color.White), onClick = {
                                            scope.launch {
                                                // Animates one page forward; the guard above keeps
                                                // this off the last page.
                                                PagerState.animateScrollToPage(PagerState.currentPage + 1)
                                            }
                                        }, modifier = Modifier
                                                .padding(10.dp)
                                                .align(Alignment.CenterEnd))
                                        {
                                            Text(">")
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Row {
                        // Hides the sheet via its state. The LaunchedEffect above re-shows it only
                        // when the target is HalfExpanded.
                        Button(onClick = {
                            coroutineScope.launch { ShareBottomSheet.hide() }
                        }, modifier = Modifier.weight(1f).padding(10.dp), colors = ButtonDefaults.buttonColors(backgroundColor = ten))
                        {
                            Text(text = "Close")
                        }

                        // Order matters: buttonHider is set first, and the 100 ms delay gives
                        // Compose time to recompose without the overlay before the capture reads
                        // the pixels.
                        Button(onClick = {
                            buttonHider.value = true
                            coroutineScope.launch {
                                delay(100L)
                                // Only this capture is shared: a failed one shares nothing. The
                                // dialog opens either way.
                                appBarScreenshotController.captureScreenshot().onSuccess { bitmap = it }
                                    .getOrNull()?.let { utils.shareImageBitmap(it, "", mainActivity) }
                                // Restores the overlay after the capture and share attempt have
                                // completed, whether or not the capture succeeded.
                                buttonHider.value = false
                                // Opens SimpleAlertDialog, which is composed outside the sheet
                                // further down.
                                alert.value = true
                            }
                        }, modifier = Modifier.weight(1f).padding(10.dp), colors = ButtonDefaults.buttonColors(backgroundColor = defaultThemeColor)
                        )
                        {
                            Text(text = "Share")
                        }
                        // Toggles the dropdown; onDismissRequest below closes it when the user
                        // taps outside.
                        Button(onClick = {
                            expanded = !expanded
                        }, modifier = Modifier.weight(1f).padding(10.dp), colors = ButtonDefaults.buttonColors(backgroundColor = lightgreen))
                        {
                            Text("More")
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            DropdownMenu(
                                    expanded = expanded,
                                    onDismissRequest = { expanded = false }
                            )
                            {
                                // Same hide, wait and capture sequence as Share, but the bitmap
                                // goes to saveMediaToStorage and no dialog is opened afterwards.
                                DropdownMenuItem(onClick = {
                                    buttonHider.value = true
                                    coroutineScope.launch {
                                        delay(100L)
                                        // Only this capture is saved: a failed one saves nothing.
                                        appBarScreenshotController.captureScreenshot().onSuccess { bitmap = it }
                                            .getOrNull()?.let { saveMediaToStorage(it, mainActivity) }
                                        buttonHider.value = false
                                    }
                                }) {
                                    Text("Save as Image")
                                }
                                // Looks up the verse again using the pager's current page.
                                // getOrNull returns null when the page is outside the list, for
                                // example when the list is empty, and then nothing is shared.
                                DropdownMenuItem(onClick = {
                                    verseviewmodels.versebybook(booknum.value, chapernum.value)
                                            .getOrNull(PagerState.currentPage)?.let {
                                                textsharehandler(it.content, mainActivity, textsharehandle)
                                            }
                                }) {
                                    Text("Share Text")
                                }
                            }
                        }
                    }

                },
                sheetState = ShareBottomSheet,

                )
        {

        }
    }
    // Composed on every pass regardless of whether the sheet is showing; it appears only when
    // alert is true.
    SimpleAlertDialog(mainActivity, alert)
    if(index.value == 1){
        AlertDialog(
                onDismissRequest = {

                },
                buttons = {

                    val context = LocalContext.current
                }
        )
    }

}
/**
 * Subclasses AsyncTaskCoroutine so that textsharehandle is false before ShareText runs and true
 * after it returns. The hooks run in the order AsyncTaskCoroutine calls them: onPreExecute,
 * doInBackground, then onPostExecute with doInBackground's result.
 */
fun textsharehandler(sharetext: String, mainActivity: MainActivity, textsharehandle: MutableState<Boolean>) {
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            textsharehandle.value = false
        }
        /**
         * Always returns true, so onPostExecute always resets the flag the same way once ShareText
         * returns.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            ShareText(mainActivity, sharetext)
            return true
        }
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            textsharehandle.value = true
        }
    }.execute()
}
/**
 * Writes the bitmap as a JPEG named after the current epoch milliseconds, for example 12345.jpg.
 * From Android Q on it inserts a MediaStore entry under the Pictures relative path and writes
 * through the returned Uri. On older versions it writes a File directly in the public Pictures
 * directory.
 */
fun saveMediaToStorage(bitmap : Bitmap, mainActivity: Context){
//Generating a file name
    val filename = "${System.currentTimeMillis()}.jpg"
//Output stream
    var fos : OutputStream? = null
//For devices running android >= Q
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    {

        //getting the contentResolver
        mainActivity.contentResolver?.also { resolver ->
//Content resolver will process the contentvalues
            val contentValues = ContentValues().apply {
                //putting file information in content values
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                // With RELATIVE_PATH set, MediaStore places the new row in the shared Pictures
                // collection rather than an app-specific location.
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            //Inserting the contentValues to contentResolver and getting the Uri
            val imageUri: Uri? =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues)
            //Opening an outputstream with the Uri that we got
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    }
    else
    {
        //These for devices running on android < Q
        val imagesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        // On this path the FileOutputStream constructor throws if the file cannot be created, and
        // nothing here catches it.
        fos = FileOutputStream(image)
    }
    // use closes the stream after the write, including when compress throws. The toast is shown
    // only when a stream was opened.
    fos?.use {
        //Finally writing the bitmap to the output stream that we opened
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        // Shown after compress returns, regardless of the boolean compress returns.
        Toast.makeText(mainActivity, "saved in Gallery",Toast.LENGTH_SHORT).show()
    }
}
/**
 * Builds an ACTION_SEND intent with plain text in EXTRA_TEXT and a fixed subject. It launches it
 * through a chooser titled "ShareWith", so the user picks the target app each time; null means no
 * launch options.
 */
fun ShareText(context: Context, value:String){
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
    intent.putExtra(Intent.EXTRA_TEXT, value)
    ContextCompat.startActivity(context,
        Intent.createChooser(intent, "ShareWith"),
        null)
}
/**
 * Shows a fixed-size card that reads "Close" while openDialog is true. Tapping anywhere on the
 * card, or dismissing the dialog, sets openDialog back to false, which removes it on the next
 * recomposition.
 */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity,openDialog: MutableState<Boolean>) {

    // Passed with indication = null below, so taps on the card close the dialog without a ripple.
    val interactionSource = MutableInteractionSource()
    if(openDialog.value)
    {
        AlertDialog(
            onDismissRequest =
            {
                openDialog.value = false
            },
            buttons =
            {
                Card(
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp)
                )
                {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(interactionSource = interactionSource, indication = null) {
                                openDialog.value = false
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text("Close")
                    }
                }
            }
        )
    }
}
const val REQUEST_CODE = 100
var blink = 0
