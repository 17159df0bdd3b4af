/*
 * Builds the home menu: a three-column grid of icon tiles whose labels either pick a navigation
 * route or open a UI element, plus a modal bottom sheet of books, a chapter-picker dialog, an exit
 * dialog and a rate dialog. Book data comes from the activity-scoped BibleViewModel as LiveData.
 * The picked book and chapter are written to shared preferences before navigating to the reader.
 * The sheet hands the chosen book to the chapter dialog through top-level variables, which are set
 * before the Compose flag that shows the dialog. A private helper downloads a file over HTTP into
 * a Downloads subfolder and reports percent progress.
 */
package com.sky.kirikanirobible.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Environment
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.Entity.roomEntity.SettingEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.utils.Companion.dark
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.theme
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch

/**
 * Plain top-level variables, not Compose state: writing them alone never triggers recomposition.
 * The chapter dialog sees fresh values only because the book click sets them before it flips
 * counter, which is state.
 */
var booktitle_toalerttop = ""
/**
 * Set to the one-based chapter number when a chapter is tapped, alongside the zero-based value
 * stored in preferences.
 */
var booknumber = 0
var no_of_chapter = 0

@SuppressLint("SuspiciousIndentation")
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun menuscreen(

    navController: NavController, mainActivity: MainActivity
) {

    // These two are assigned, not declared, here. Each composition replaces the shared values with
    // this screen's remembered sheet state and dialog flag.
    loginpageBottom = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val closeapp = remember { mutableStateOf(false) }
    loadinDialog = remember { mutableStateOf(false) }
    // Read from shared preferences only when first remembered. After that, the night-mode icon
    // keeps this state and the stored value in step.
    val darkmode = remember { mutableStateOf(sharedHelper.getBoolean(mainActivity, dark)) }

    val booknames = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val subscriptionbottom = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // Passing the activity as the owner returns the activity-scoped instance, so every screen
    // using the same activity shares one BibleViewModel.
    val bibleViewModel: BibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)

    val marker: mark_viewModel = ViewModelProvider(mainActivity).get(mark_viewModel::class.java)

    // Until the LiveData first emits, this is the empty initial list, and the book sheet shows no
    // rows.
    val bookList: List<Book> = bibleViewModel.readAllData.observeAsState(initial = emptyList()).value
    val scope = rememberCoroutineScope()

    val pagerState = rememberPagerState(initialPage = 0)

    // True while the chapter-picker dialog is shown. It is set by a book click and cleared by a
    // chapter click or the Close button.
    val counter = remember { mutableStateOf(false) }

    // Priority: dark mode gives black; otherwise an empty or missing stored theme gives the
    // default blue; otherwise the stored theme string, which must be a form Color.parseColor
    // accepts, such as "#3e54af".
    val statuebarColor =
        if (darkmode.value) {
            Color.parseColor("#000000")
        } else if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty()) {
            Color.parseColor("#3e54af")
        } else {
            Color.parseColor(sharedHelper.getString(mainActivity, theme))
        }

    // Applied on every composition. Because darkmode is state, toggling it recomposes this screen
    // and recolors the status bar at once.
    mainActivity.window.statusBarColor = statuebarColor

    val rate_us = remember { mutableStateOf(false) }
    // Tiles appear in list order, three per row: 14 entries give four full rows and a last row of
    // two. The click handler matches on the name text, embedded "\n" included, so a renamed label
    // must be renamed in the when below too.
    val iconsSetting = listOf(
        SettingEntity(7, painterResource(R.drawable.books), "Bible"),
        SettingEntity(7, painterResource(R.drawable.oldtestment), "Old\ntestment"),
        SettingEntity(7, painterResource(R.drawable.newtestment), "New\ntestment"),
        SettingEntity(1, painterResource(R.drawable.ic_quotes), "Quotes"),
        SettingEntity(7, painterResource(R.drawable.continue_read), "Continue\nReading"),
        SettingEntity(3, painterResource(R.drawable.ic_videos), "Videos"),
        SettingEntity(4, painterResource(R.drawable.ic_wallpapers), "Wallpapers"),
        SettingEntity(4, painterResource(R.drawable.ic_search_1), "Search"),
        SettingEntity(4, painterResource(R.drawable.ic_verse_of_the_day), "Daily Verse"),
        SettingEntity(4, painterResource(R.drawable.ic_my_library), "My library"),
        SettingEntity(7, painterResource(R.drawable.ic_calender), "festival\ncalendar"),
        SettingEntity(8, painterResource(R.drawable.ic_rate_us), "Rateus"),
        SettingEntity(8, painterResource(R.drawable.about_us), "Aboutus"),
        SettingEntity(8, painterResource(R.drawable.ic_feedback), "Feedback"),

        )

    Column(
        Modifier
            .fillMaxSize()
            .background(if (darkmode.value) ComposeColor(Color.parseColor("#454545")) else ComposeColor.White),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Only the bottom corners are rounded (10.dp), so the bar joins the top edge of the
        // screen.
        TopAppBar(
            modifier = Modifier.clip(RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp)),
            backgroundColor = ComposeColor(statuebarColor)
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(ComposeColor(if (darkmode.value) Color.parseColor("#000000") else statuebarColor)), Alignment.TopStart) {
                Text(text = mainActivity.getString(R.string.app_name), Modifier.align(Alignment.Center), color = ComposeColor.White)

                Image(painter = painterResource(id = R.drawable.ic_night_mode), contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clickable {
                            // Toggling here also persists the value, so the next launch reads it
                            // back when darkmode is first remembered.
                            darkmode.value = !darkmode.value
                            sharedHelper.putBoolean(mainActivity, dark, darkmode.value)
                        })

            }
        }

        LazyVerticalGrid(columns = GridCells.Fixed(3), Modifier.fillMaxSize()) {
            items(iconsSetting.size) {
                val item = iconsSetting.get(it)
                Column(Modifier.clickable {
                    // Dispatch is by the visible label. A name with no branch does nothing. Most
                    // branches navigate to a route. "Bible" and "Rateus" only change UI state on
                    // this screen.
                    when (item.name) {
                        "Bible" -> {
                            // show() is a suspend function, so it must run in a coroutine. The
                            // remembered scope is tied to this composable.
                            scope.launch {
                                booknames.show()
                            }
                        }
                        "Continue\nReading" -> {
                            navController.navigate("verseview")
                        }
                        "Old\ntestment" -> {
                            navController.navigate("Old_testment")
                        }
                        "New\ntestment" -> {
                            navController.navigate("New_testment")
                        }
                        "festival\ncalendar" -> {
                            navController.navigate("festivalcalendar")
                        }
                        "Quotes" -> {
                            utils.im = false // the Images tab fetches its categories again, as from the reader's More sheet
                            navController.navigate("quotes")
                        }
                        "Daily Verse" -> {
                            navController.navigate("verseoftheday")
                        }
                        "Wallpapers" -> {
                            navController.navigate("Wallpaperscreen")
                        }
                        "Videos" -> {
                            navController.navigate("videoscreen")
                        }
                        "Search" -> {
                            navController.navigate("searchscreen")
                        }
                        "Rateus" -> {
                            // This only raises a flag. The rate dialog is composed further down
                            // while the flag is true.
                            rate_us.value = true
                        }
                        "My library" -> {
                            navController.navigate("mylibrary")
                        }
                        "Aboutus" -> {
                            navController.navigate("aboutus")
                        }
                        "Feedback" -> {
                            navController.navigate("feedback")
                        }
                    }
                }
                    , Arrangement.Center, Alignment.CenterHorizontally) {

                    Image(
                        painter = item.icon, contentDescription = null, modifier = Modifier
                            .size(50.dp), contentScale = ContentScale.Fit
                    )
                    Text(
                        text = item.name, textAlign = TextAlign.Center,
                        color = if (darkmode.value) ComposeColor.White else ComposeColor.Black
                    )
                }


            }
        }

    }

    // The layout has empty content and serves only as the host of the book-list sheet, which
    // starts Hidden and is opened by the "Bible" tile.
    ModalBottomSheetLayout(
        sheetContent = {
            Card(Modifier.fillMaxHeight(), backgroundColor = ComposeColor(statuebarColor)) {
                // Book list; picking a book opens the chapter dialog
                LazyColumn(Modifier.fillMaxWidth()) {
                    items(bookList.size) { index ->
                        val data = bookList.get(index)
                        Text(
                            text = data.book,
                            color = ComposeColor.White,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Order matters: the title and chapter count are stored before
                                    // counter becomes true, so the recomposition that opens the
                                    // dialog reads this book's values.
                                    booktitle_toalerttop = data.book
                                    no_of_chapter = data.chapter
                                    counter.value = true
                                    scope.launch {
                                        // The sheet is hidden while the dialog is open. This is
                                        // what lets the dialog's Close button appear.
                                        booknames.hide()
                                    }
                                }
                                .padding(all = 10.dp)
                        )
                    }
                }
            }
        },
        sheetState = booknames,
        sheetShape = RoundedCornerShape(10.dp),
        content = {}
    )

    AfterSbuscrption(navController, utils.activity, subscriptionbottom, scope)
    println("keyevenetis 4")

    // The exit dialog is raised only by the back handler below. Its empty onDismissRequest means
    // tapping outside leaves it open, so only No or Yes closes it.
    if (closeapp.value) {
        AlertDialog(
            onDismissRequest = {},
            buttons = {
                Card(
                    Modifier
                        .height(200.dp)
                        .fillMaxWidth(), backgroundColor = ComposeColor.White) {
                    // Exit confirmation
                    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                        Text(text = "Do you want to exit?")
                        Row {
                            Button(
                                onClick = { closeapp.value = false },
                                colors = ButtonDefaults.buttonColors(backgroundColor = ComposeColor(statuebarColor))
                            ) {
                                Text(text = "No", color = ComposeColor.White)
                            }
                            Button(
                                modifier = Modifier.padding(horizontal = 10.dp),
                                onClick = {
                                    closeapp.value = false
                                    mainActivity.finish()
                                },
                                colors = ButtonDefaults.buttonColors(backgroundColor = ComposeColor(statuebarColor))
                            ) {
                                Text(text = "Yes", color = ComposeColor.White)
                            }
                        }
                    }
                }
            },
            shape = RoundedCornerShape(10.dp)
        )
    }

    if (counter.value) {
        // The dialog's empty onDismissRequest keeps it open on an outside tap. It closes only
        // through a chapter tap or Close.
        AlertDialog(onDismissRequest = {}, buttons = {

            Box(modifier = Modifier
                .height(470.dp)
                .fillMaxWidth()) {
                Card(Modifier.fillMaxSize(), backgroundColor = ComposeColor(Color.parseColor("#FFFFFF"))) {
                    // Chapter picker for the book chosen in the sheet
                    Column {
                        Text(text = booktitle_toalerttop, Modifier.padding(10.dp))
                        LazyVerticalGrid(columns = GridCells.Fixed(5), Modifier.fillMaxWidth()) {
                            // One cell per chapter, labelled index + 1, five per row: a book with
                            // 50 chapters gives ten rows numbered 1 to 50.
                            items(no_of_chapter) { index ->
                                Text(
                                    text = (index + 1).toString(), textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .clickable {
                                            booknumber = index + 1
                                            // "verseview" is the reader, which opens at the stored book and chapter.
                                            sharedHelper.putInt(mainActivity, utils.booknum_key, bibleViewModel.getBookNum(booktitle_toalerttop))
                                            sharedHelper.putInt(mainActivity, utils.chapternum, index)
                                            // The dialog is closed and the sheet hidden before
                                            // navigating, so neither is still showing if this
                                            // screen is composed again.
                                            counter.value = false
                                            scope.launch {
                                                booknames.hide()
                                            }
                                            navController.navigate("verseview")
                                        }
                                        .padding(vertical = 4.dp)
                                )
                            }
                        }
                    }
                }
                // Close is offered only once the sheet is fully hidden. It closes the dialog and
                // reopens the book list, so the user can pick another book.
                if (!booknames.isVisible) {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.BottomCenter)
                        .background(ComposeColor.White)) {
                        Button(
                            onClick = {
                                counter.value = false
                                scope.launch {
                                    booknames.show()
                                }
                            },
                            modifier = Modifier.align(Alignment.Center),
                            colors = ButtonDefaults.buttonColors(backgroundColor = ComposeColor(Color.parseColor("#000000")))
                        ) {
                            Text(text = "Close")
                        }
                    }
                }
            }
        }, shape = RoundedCornerShape(20.dp))

    }

    if (rate_us.value) {
        rateus_alert(rate_us, darkmode, navController, mainActivity, "Alex")
    }

    // Back is always intercepted on this screen, so the system back action never leaves it
    // directly.
    BackHandler(enabled = true) {
        // hide() only starts in a coroutine, so the check below can still see the sheet as visible
        // during the same press. In that case the press just closes the sheet and a later press
        // asks to exit.
        if (booknames.isVisible) {
            scope.launch {
                booknames.hide()
            }
        }


        if (!booknames.isVisible) {
            // Raises the exit confirmation instead of finishing at once.
            closeapp.value = true
        }


    }


}
/**
 * Runs an AsyncTaskCoroutine whose background step streams an HTTP response into a file named
 * noon.mp3 in an app folder under Downloads. Along the way it writes integer percent progress into
 * the given state. Every failure is caught and logged, and the task yields no result.
 */
private fun sampledownload(mainActivity: MainActivity, percentage1: MutableState<Int>) {
    try {
        object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {
            override fun doInBackground(vararg params: Int?): Boolean? {
                try {
                    // The folder name is the app name with spaces removed: for an app named "My
                    // App" the path ends in "/Download/MyApp".
                    val android_path = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/${mainActivity.resources.getString(R.string.app_name).replace(" ", "")}"
                    // The directory where the file will be saved
                    val folder = File(android_path)
                    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString() + File.separator + "${mainActivity.resources.getString(R.string.app_name).replace(" ", "")}" + File.separator + "Videos"
                    File(dir)
                    // mkdirs also creates any missing parent directories.
                    if (!folder.exists()) {
                        // Create the directory if it doesn't exist
                        folder.mkdirs()
                    }
                    // An https URL opens an HttpsURLConnection, which is a subclass, so the cast
                    // to HttpURLConnection holds.
                    val urlConnection = URL("https://www.soundhelix.com/examples/mp3/SoundHelix-Song-1.mp3").openConnection() as HttpURLConnection
                    // Set GET request method (default is GET)
                    urlConnection.requestMethod = "GET"
                    urlConnection.doOutput = false // output would turn the GET into a POST on Android
                    urlConnection.connect()
                    // Get the file size
                    val filesize = urlConnection.contentLength
                    // Create the file to save the downloaded content
                    val file = File(folder, "noon.mp3")
                    // FileOutputStream without an append flag truncates, so a previous noon.mp3 is
                    // overwritten.
                    val fileOutput = FileOutputStream(file)
                    // Get the input stream from the URL
                    val inputStream: InputStream = urlConnection.inputStream
                    // Buffer for data chunks
                    val buffer = ByteArray(1024)
                    var bufferLength: Int
                    // Running byte count, used only for progress. It is not compared with filesize
                    // to detect a short download.
                    var total = 0
                    // Read the data in chunks and write to the file
                    while (inputStream.read(buffer).also { bufferLength = it } != -1) {
                        // read() returns -1 at end of stream, which ends the loop. Any other value
                        // is the number of bytes placed at the start of the buffer.
                        total += bufferLength

                        // Calculate and log download progress
                        if (filesize > 0) {
                            // Integer division truncates: with filesize 2000 and total 1024,
                            // 102400 / 2000 gives 51.
                            val percentage = total * 100 / filesize


                            println("onPostExecute percertagae $percentage")
                            // The caller's state gets each new percentage as chunks arrive. It
                            // reaches 100 only when total equals filesize.
                            percentage1.value = percentage
                        }
                        // Write the data to the file
                        fileOutput.write(buffer, 0, bufferLength)
                    }
                    // The streams and connection are released after the last chunk is written.
                    fileOutput.close()
                    inputStream.close()
                    urlConnection.disconnect()



                } catch (e: Exception) {
                    // Any I/O or network failure ends the download here. It is logged at debug
                    // level and not rethrown.
                    Log.d("error", e.toString())
                }
                // Every path returns null, so onPostExecute always receives null.
                return null
            }

            /**
             * Left empty: nothing runs when the background step finishes.
             */
            override fun onPostExecute(result: Boolean?) {

            }

            override fun onPreExecute() {

            }


        }.execute()


    } catch (e: Exception) {
        // This outer catch covers failures while creating or starting the task, not errors inside
        // the download, which the inner catch handles.
        e.printStackTrace()
        println("downloadexception "+e.message)
    }
}
