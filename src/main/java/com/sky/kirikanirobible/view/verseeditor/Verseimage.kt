/*
 * Builds the verse-image flow, a quote-editor entry point and a verse text editor as Compose
 * screens. The category screen fills the shared imageresponse once and shows it in a two-column
 * grid. A tap navigates to verseimage with the category and the verse arguments it received.
 * verseimage loads that category's images into the activity-scoped images_viewmodel and shows them
 * in a three-column grid under a modal bottom sheet. A picked image reaches the editor through
 * utils.imageEditerbitmap, and versetext turns the stored book and chapter into editable text for
 * sharing.
 */
package com.sky.kirikanirobible.view.verseeditor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.annotation.ExperimentalCoilApi
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.view.Image.imageresponse
import com.sky.kirikanirobible.view.Image.loadimagecategories
import com.sky.kirikanirobible.view.Image.loadimages
import com.sky.kirikanirobible.view.TextQuotes.ShareText
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

/**
 * Shared top bar for these screens: a fixed blue background, a back arrow that runs back when
 * tapped, and the title, with icon and font sizes taken from utils.
 */
@Composable
private fun topbar(title: String, back: () -> Unit) {
    TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor("#3e54af"))) {
        Icon(Icons.Default.KeyboardArrowLeft, "Back", tint = Color.White,
            modifier = Modifier.size(utils.iconfortopbar.dp).clickable(onClick = back))
        Text(title, color = Color.White, fontSize = utils.fontsizefortoppar.sp, modifier = Modifier.padding(start = 10.dp))
    }
}

/**
 * Full-screen centered spinner shown while a request is still pending.
 */
@Composable
private fun loading() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

// Verse image, step 1: choose a background category for the verse.
@Composable
fun quotesImagecategory(
    mainActivity: MainActivity, navController: NavHostController, index: String?, booknum: String?,
    chapternum: String?, BibleViewModels: String?
) {
    // Starts as loaded when imageresponse already holds a result, so coming back to this screen
    // shows the cached categories without a new request.
    val loaded = remember { mutableStateOf(imageresponse != null) }
    // remember runs this block only on the first composition, so the request goes out at most once
    // per entry and not on every recomposition; the callback only flips loaded, and the data
    // itself is read from imageresponse.
    remember { if (imageresponse == null) loadimagecategories(mainActivity) { loaded.value = true } }
    Column(Modifier.fillMaxSize()) {
        topbar("Choose Category") { navController.popBackStack() }
        // Three cases: still waiting, finished with imageresponse still null, or categories ready.
        if (!loaded.value) loading()
        else if (imageresponse == null) Text("Some Thing Went Wrong Please Try Again", Modifier.padding(20.dp))
        else LazyVerticalGrid(GridCells.Fixed(2)) {
            // Reached only in the branch where imageresponse was checked as non-null.
            val categories = imageresponse!!.data.category_list
            items(categories.size) { i ->
                Card(
                    Modifier.padding(8.dp).fillMaxWidth().height(60.dp).clickable {
                        // Arguments are joined with " /", so each value except the last ends with
                        // a space, which is why the receiving screens trim them; the order is
                        // category id, category name, index in both of the next two positions,
                        // book number, chapter number and the view-model argument.
                        navController.navigate(
                            Screen.verseimage.route + " /" + categories[i].id + " /" + categories[i].name + " /" + index?.trim() +
                                " /" + index?.trim() + " /" + booknum?.trim() + " /" + chapternum?.trim() + " /" + BibleViewModels?.trim()
                        )
                    }, shape = RoundedCornerShape(10.dp), elevation = 2.dp
                ) {
                    Box(contentAlignment = Alignment.Center) { Text(categories[i].name, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center) }
                }
            }
        }
    }
}

// Verse image, step 2: pick a background (cell 0 uploads one from the gallery), then "Edit".
@OptIn(ExperimentalMaterialApi::class, ExperimentalCoilApi::class)
@Composable
fun verseimage(
    mainActivity: MainActivity, navController: NavHostController, index: String?, indextext: String?,
    catid: String, catname: String, booknum: String?, chapnum: String?, viewModels: String?
) {
    // ViewModelProvider on the activity returns the same images_viewmodel on each recomposition,
    // so the loaded images persist and both the grid and the sheet read them.
    val imageview = Ref.ObjectRef<images_viewmodel>().apply { element = ViewModelProvider(mainActivity)[images_viewmodel::class.java] }
    val loaded = remember { mutableStateOf(false) }
    // Loads the category's images into the view model once; the callback only flips loaded to swap
    // the spinner for the grid.
    remember { loadimages(mainActivity, catid.trim(), imageview.element) { loaded.value = true } }
    // Index of the selected grid cell; 0 is the gallery cell, so the Edit button below appears
    // only after a cell above 0 is chosen.
    val selectedSlot = Ref.ObjectRef<MutableState<Int>>().apply { element = remember { mutableStateOf(0) } }
    val imageUriState = remember { mutableStateOf<Uri?>(null) }
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val hide = remember { mutableStateOf(true) }
    val openDialog = remember { mutableStateOf(false) }
    val shareBottomSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    val context = Ref.ObjectRef<Context?>().apply { element = LocalContext.current }
    // GetContent opens the system content picker; the chosen Uri, or null when the user cancels,
    // is stored for the sheet content to read.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { imageUriState.value = it }
    ModalBottomSheetLayout(sheetState = shareBottomSheet, sheetContent = {
        Box(Modifier.fillMaxWidth().height(350.dp)) {
            // Gets the selection, the uri and bitmap states and the context, which it needs to
            // fill bitmapState from the chosen source.
            ShareBottomSheetContent(selectedSlot.element, imageview.element, imageUriState, bitmapState, context, navController)
        }
        // A picked image goes to the editor through the shared editor bitmap.
        bitmapState.value?.let { utils.imageEditerbitmap = it }
        if (selectedSlot.element.value > 0) {
            // The click handler from shareBottomSheetAction gets the sheet state and the verse
            // arguments; toString turns a null argument into the text "null" before trimming.
            Button(
                shareBottomSheetAction(
                    imageview.element, selectedSlot.element, hide, openDialog, coroutineScope, navController,
                    indextext.toString().trim(), booknum.toString().trim(), chapnum.toString().trim(),
                    viewModels.toString().trim(), shareBottomSheet
                ), Modifier.fillMaxWidth().padding(10.dp)
            ) { Text("Edit") }
        }
    }) {
        Column(Modifier.fillMaxSize()) {
            topbar(catname, verseimageBackAction(navController))
            if (!loaded.value) loading()
            else LazyVerticalGrid(GridCells.Fixed(3)) {
                // One extra cell comes before the images: with 5 loaded images the grid has 6
                // cells, cell 0 being the gallery slot and cells 1 to 5 the images.
                items(imageview.element.images.size + 1) { i ->
                    Box(Modifier.padding(3.dp).aspectRatio(1f)) {
                        // The refs, the launcher and the sheet state are passed so a tap on a cell
                        // can change the selection, open the picker or show the sheet.
                        VerseimageContent(i, imageview, launcher, selectedSlot, coroutineScope, shareBottomSheet)
                    }
                }
            }
        }
    }
}

// Text Quotes Text Image: the quotes of one text-quote category as image cards.
@Composable
fun textquotes(mainActivity: MainActivity, navController: NavController, imagecategoryid: String, imagecategoryname: String, index: String) {
    // Forwards with every string argument trimmed, since route arguments can carry trailing
    // spaces.
    com.sky.kirikanirobible.view.TextQuotes.textquoteseditor(mainActivity, navController, imagecategoryid.trim(), imagecategoryname.trim(), index.trim())
}

// verse text Text Editor: the current verse as editable text, shared as text.
@Composable
fun versetext(mainActivity: MainActivity, navController: NavController) {
    // Book and chapter are the values last saved in shared preferences under these utils keys.
    val book = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
    val chapter = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
    // remember without keys builds the text once per entry, so edits survive recomposition, and
    // later changes to the stored book or chapter do not replace it.
    val text = remember {
        mutableStateOf(ViewModelProvider(mainActivity)[verse_viewModel::class.java].versebybook(book, chapter).joinToString("\n") { it.content })
    }
    Column(Modifier.fillMaxSize().background(Color.White), verticalArrangement = Arrangement.Top) {
        topbar("Verse Text") { navController.popBackStack() }
        // weight(1f) gives the field the height left between the top bar and the Share button.
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth().weight(1f).padding(10.dp))
        // Shares the edited text, not the original verses.
        Button({ ShareText(mainActivity, text.value) }, Modifier.fillMaxWidth().padding(10.dp)) { Text("Share") }
    }
}
