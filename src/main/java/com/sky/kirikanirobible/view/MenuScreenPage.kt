/*
 * Shows the menu's testament screen, which swaps between paged book lists and one book's chapter
 * grid through the counter flag. Books come from BibleViewModel's LiveData, and reading progress
 * comes from mark_viewModel. Tapping a book stores its title, number and chapter count in
 * top-level vars and sets counter. The chapter step then saves the book and chapter as the reading
 * position, resets counter, hides the sheet and opens "verseview". A book must be tapped first,
 * because the chapter step reads booknumber and booktitle_toalerttop.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)

package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Testament screen of the menu ("Old\ntestment" / "New\ntestment"): the books in OT/NT tabs
 * (MenuScreenContent); a book opens its chapters (MenuScreenBody), a chapter opens "verseview".
 */
@Composable
fun testament(navController: NavController, mainActivity: MainActivity, page: Int) {
    // Composition-bound scope, used to hide the book sheet from click handlers.
    val scope = rememberCoroutineScope()
    // Dark mode is read from preferences once and remembered for this screen.
    val darkmode = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
    val counter = remember { mutableStateOf(false) }
    // Starts hidden. Chapter clicks and the close icon hide it through the scope above.
    val booknames = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // page picks the starting tab: 0 for the Old Testament list, 1 for the New.
    val pagerState = rememberPagerState(initialPage = page)
    // Taking both view models from the activity shares one instance with the activity's other
    // screens.
    val vm = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val marker = ViewModelProvider(mainActivity).get(mark_viewModel::class.java)
    // Empty until the Room-backed LiveData emits, and observeAsState recomposes the lists when it
    // does.
    val bookList: List<Book> = vm.readAllData.observeAsState(initial = emptyList()).value
    val theme = utils.sharedHelper.getString(mainActivity, utils.theme)
    // Black in dark mode, otherwise the stored theme colour, otherwise the default blue. Book
    // titles use this colour.
    val statuebarColor = android.graphics.Color.parseColor(if (darkmode.value) "#000000" else if (theme.isNullOrEmpty()) "#3e54af" else theme)
    Column(Modifier.fillMaxSize().background(if (darkmode.value) Color(0xFF454545) else Color.White)) {
        // false shows the book tabs and true shows the chapter grid. Each helper returns a
        // composable lambda that is invoked at once.
        if (counter.value) {
            MenuScreenBody(counter, marker, mainActivity, booknames, navController, scope)()
        } else {
            MenuScreenContent(statuebarColor, pagerState, scope, booknames, bookList, vm, mainActivity, darkmode, counter, marker)()
        }
    }
}

// Header of the book tabs.
@Composable
fun MenuScreenCardContent(scope: CoroutineScope, booknames: ModalBottomSheetState) {
    Box(Modifier.fillMaxSize()) {
        Text("Books", Modifier.align(Alignment.Center), color = Color.White, fontWeight = FontWeight.Bold)
        Icon(
            Icons.Default.Close, "Close Books", tint = Color.White,
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp).clickable {
                // Hides the sheet and then navigates up through the global utils.navHostController
                // rather than a passed controller.
                scope.launch { booknames.hide() }
                utils.navHostController.navigateUp()
            }
        )
    }
}

// Page 0: Old Testament books (index < 39), page 1: New Testament books.
@Composable
fun PagerScope.MenuScreenPage(
    page: Int, readName: List<Book>, vm: BibleViewModel, mainActivity: MainActivity, darkmode: MutableState<Boolean>,
    counter: MutableState<Boolean>, statuebarColor: Int, marker: mark_viewModel
) {
    // Splits by book number: 38 goes to page 0 and 39 to page 1.
    val books = readName.filter { if (page == 0) it.book_num < 39 else it.book_num >= 39 }
    LazyColumn(Modifier.fillMaxSize().background(Color.LightGray)) {
        items(books.size) { i ->
            val book = books[i]
            // Integer percentage of chapters marked. Example: 3 of 50 gives 6%, while 1 of 150
            // gives 0%, which is still shown because only a count of 0 hides it.
            val count = marker.getCount(book.book_num)
            // The padding order puts a 5dp gap outside the coloured background, then a clickable
            // area that takes in the inner 15dp padding.
            Text(
                text = if (count != 0) "${book.title}  ${count * 100 / book.chapter_count}%" else book.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .background(if (darkmode.value) Color.Black else Color.White)
                    .clickable {
                        // Stores the pick in top-level vars for the chapter grid and
                        // MenuItemClick, then flips counter to swap in the chapters.
                        booktitle_toalerttop = vm.getBookname(book.book_num)
                        booknumber = book.book_num
                        no_of_chapter = book.chapter_count
                        counter.value = true
                    }
                    .padding(15.dp),
                color = Color(statuebarColor), fontSize = 20.sp, fontWeight = FontWeight.Bold
            )
        }
    }
}

// Header of the chapter grid: the book title and a close back to the books.
@Composable
fun MenuScreenTitle(counter: MutableState<Boolean>) {
    Box(Modifier.fillMaxSize()) {
        // Shows the title stored on the last book tap.
        Text(booktitle_toalerttop, Modifier.align(Alignment.Center), color = Color.Black, fontWeight = FontWeight.Bold)
        Icon(
            Icons.Default.Close, "Close Chapters", tint = Color.Black,
            modifier = Modifier.align(Alignment.CenterEnd).padding(5.dp).clickable(onClick = HomeCounterToggle(counter))
        )
    }
}

// Chapter i of the book picked: stored as the reading position, then read in "verseview".
fun MenuItemClick(
    mainActivity: MainActivity, counter: MutableState<Boolean>, i: Int, navController: NavController,
    scope: CoroutineScope, booknames: ModalBottomSheetState
): () -> Unit = {
    utils.sharedHelper.putInt(mainActivity, utils.booknum_key, booknumber)
    utils.sharedHelper.putInt(mainActivity, utils.chapternum, i)
    counter.value = false
    scope.launch { booknames.hide() }
    navController.navigate("verseview")
}

@Composable
fun MenuItemContent(colorChapterCount: Color, i: Int) {
    // The font is read from preferences once per chapter cell and remembered, then passed to
    // ChapterNumberBox, whose returned lambda draws the number.
    val fonterFamily = remember { mutableStateOf(fontFamilyOf(utils.sharedHelper.getString(utils.activity, utils.fontis))) }
    ChapterNumberBox(colorChapterCount, i, fonterFamily)()
}
