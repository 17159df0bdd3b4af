/*
 * Shows verse search results for a typed word in four tabs: every book, books 0 to 38, books 39 to
 * 65, and one chosen book. pagerDisplay runs the searches, keyed on the trimmed query and the
 * chosen book index, and hands each list to lazy-column builders; PagerLazyItemContent draws one
 * result row. Values reach the row code through Ref.ObjectRef holders, which it dereferences when
 * each row composes. The dropdown helpers write a chosen book's title and book_num into
 * MutableState holders, and those writes recompose pagerDisplay, which then filters or
 * re-searches. hideTopAppBar is a separate nested-scroll helper.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.ui.theme.five
import com.sky.kirikanirobible.ui.theme.four
import com.sky.kirikanirobible.ui.theme.one
import com.sky.kirikanirobible.ui.theme.six
import com.sky.kirikanirobible.ui.theme.three
import com.sky.kirikanirobible.ui.theme.two
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Colours of the search result cards: black verse text, extra light brown buttons.
fun getGlobalBlackColor(): Int = android.graphics.Color.parseColor("#000000")

/**
 * Each call parses the hex again and returns an ARGB Int, which callers wrap with Color(Int).
 */
fun getGlobalExtraLightBrownColor(): Int = android.graphics.Color.parseColor("#EFEBE9")

// Reports how far the list has scrolled the top bar away (0 down to -heightOfTopBar) and consumes nothing.
fun hideTopAppBar(onHeightChange: (Float) -> Unit, heightOfTopBar: Float): NestedScrollConnection =
    object : NestedScrollConnection {
        // The offset lives in the connection object, so it carries across scroll events; each call
        // of hideTopAppBar starts a new one at 0.
        var offset = 0f
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // The offset is clamped to [-heightOfTopBar, 0]. With height 56, a drag of -20 gives
            // -20, a further -50 stops at -56, and then +30 gives -26. heightOfTopBar must not be
            // negative, or coerceIn throws on the empty range. Returning Offset.Zero leaves the
            // whole scroll to the child.
            offset = (offset + available.y).coerceIn(-heightOfTopBar, 0f)
            onHeightChange(offset)
            return Offset.Zero
        }
    }

// One search result of a Ref-held list: verse, reference and Read / Share / copy.
fun PagerLazyItemContent(
    colorList: Ref.ObjectRef<List<Color>?>,
    fonterFamily: Ref.ObjectRef<MutableState<FontFamily?>?>,
    viewModel: Ref.ObjectRef<BibleViewModel>,
    allOldContentByBook: Ref.ObjectRef<List<verse>?>,
    word: TextFieldValue,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    navController: NavHostController,
    context: Context
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = allOldContentByBook.element!![index]
    Column(
        modifier = Modifier
            .padding(5.dp)
            .background(colorList.element!![index % colorList.element!!.size], RoundedCornerShape(8.dp))
            .border(3.dp, Color.Black, RoundedCornerShape(8.dp))
            .padding(5.dp)
            .fillMaxWidth()
    ) {
        // The holders are dereferenced with !! each time the row composes, so they must already
        // hold the list, colours and font state. The card colour cycles by index modulo the colour
        // count, so row 8 of six colours uses colour 2.
        Text(
            item.content, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, fontSize = 17.sp,
            fontWeight = FontWeight.Bold, fontFamily = fonterFamily.element!!.value, color = Color(getGlobalBlackColor())
        )
        // Numbers are shown one-based: chapter_num 0, verse_num 9 reads "<book name> 1:10".
        Text(
            "${viewModel.element.getBookname(item.book_num)} ${item.chapter_num + 1}:${item.verse_num + 1}",
            modifier = Modifier.fillMaxWidth(), fontSize = 12.sp, textAlign = TextAlign.Right, fontFamily = fonterFamily.element!!.value
        )
        // Row shares space among weighted children in proportion to their weights, so three
        // weights of 0.25 give each button a third of the row.
        Row(modifier = Modifier.fillMaxWidth()) {
            val colors = ButtonDefaults.buttonColors(Color(getGlobalExtraLightBrownColor()))
            val modifier = Modifier.padding(5.dp).weight(0.25f)
            // The actions receive the list holder and the row index rather than the verse itself;
            // one ButtonColors value serves all three buttons.
            Button(onClick = ReadVerseAction(mainActivity, allOldContentByBook, index, navController, viewModel), modifier = modifier, colors = colors) {
                ReadButtonLabel(fonterFamily)(this)
            }
            Button(onClick = ShareVerseAction(allOldContentByBook, index, context), modifier = modifier, colors = colors) {
                ShareButtonLabel(fonterFamily)(this)
            }
            Button(onClick = CopyVerseAction(clipboardManager, allOldContentByBook, index, mainActivity), modifier = modifier, colors = colors) {
                CopyButtonLabel(fonterFamily)(this)
            }
        }
    }
}

// Book dropdown helpers of PagerDropdownContent and PagerDisplayDropdownContent.
class ExpandDropdown(private val expanded: MutableState<Boolean>) : () -> Unit {
    /**
     * Implementing () -> Unit lets an instance be passed where a click lambda is expected. Each
     * call flips the flag, so two calls restore it.
     */
    override fun invoke() {
        expanded.value = !expanded.value
    }
}

class DismissDropdown(private val expanded: MutableState<Boolean>) : () -> Unit {
    /**
     * Closes unconditionally, so repeated calls leave the flag false.
     */
    override fun invoke() {
        expanded.value = false
    }
}

/**
 * Reads through the holders, so the label shows whatever title the selection last wrote.
 */
@Composable
fun ButtonContent(book: Ref.ObjectRef<MutableState<String>>, fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>) {
    Text(book.element.value, color = Color.White, fontFamily = fonterFamily.element.value)
    Icon(Icons.Default.ArrowDropDown, null, tint = Color.White)
}

/**
 * Lets the label be stored as an object and invoked with the caller's RowScope.
 */
class ButtonLabelContent(private val book: Ref.ObjectRef<MutableState<String>>, private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>) {
    @Composable
    operator fun invoke(rowScope: RowScope) = ButtonContent(book, fontFamily)
}

/**
 * Lists temp when it has entries and every book otherwise, so an empty temp shows the full list.
 * Picking a book writes its title and book_num into the holders and closes the menu.
 */
@Composable
fun DropdownMenuItems(
    allBooks: Ref.ObjectRef<List<Book>>,
    temp: ArrayList<Book>,
    book: Ref.ObjectRef<MutableState<String>>,
    bookIndex: Ref.ObjectRef<MutableState<Int>>,
    expanded: MutableState<Boolean>,
    fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    mainActivity: MainActivity
) {
    // The dark preference is read again on each composition.
    val textColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
    (if (temp.isEmpty()) allBooks.element else temp).forEach { item ->
        DropdownMenuItem(onClick = {
            book.element.value = item.title
            bookIndex.element.value = item.book_num
            expanded.value = false
        }) {
            Text(item.title, color = textColor, fontFamily = fonterFamily.element.value)
        }
    }
}

/**
 * Same wrapper idea for the menu items with a ColumnScope; the holder stored as oldBookIndex is
 * the bookIndex given to DropdownMenuItems.
 */
class DropdownItemsContent(
    private val allBooks: Ref.ObjectRef<List<Book>>,
    private val temp: ArrayList<Book>,
    private val book: Ref.ObjectRef<MutableState<String>>,
    private val oldBookIndex: Ref.ObjectRef<MutableState<Int>>,
    private val expanded: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) = DropdownMenuItems(allBooks, temp, book, oldBookIndex, expanded, fontFamily, mainActivity)
}

// Search results of searcher: All / Old Testament / New Testament / one Book, shown once showResults is set.
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun pagerDisplay(mainActivity: MainActivity, word: TextFieldValue, navController: NavHostController, showResults: MutableState<Boolean>) {
    // When this returns early, the remembered states below leave composition, so book selections
    // start at their defaults the next time results appear.
    if (!showResults.value || word.text.isBlank()) return
    val context: Context = mainActivity
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // The saved font is read only on first composition; remember has no key, so a later preference
    // change shows only after the screen re-enters composition.
    val fonterFamily = remember { mutableStateOf(fontFamilyOf(utils.sharedHelper.getString(mainActivity, utils.fontis))) }
    @Suppress("UNCHECKED_CAST")
    val nullableFont = fonterFamily as MutableState<FontFamily?>
    val colorList = listOf(one, two, three, four, five, six)
    val clipboardManager = LocalClipboardManager.current
    val verseModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val viewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    // The observed LiveData starts as an empty list, so the book menus are empty until the books
    // load.
    val allBooks = viewModel.readAllData.observeAsState(emptyList()).value
    val query = word.text.trim()
    // Searches rerun only when the trimmed query changes, so "love " and "love" share a key. The
    // ranges 0 to 38 and 39 to 65 match the book_num < 39 split used for the tab 1 menu.
    val allBooksContent = remember(query) { verseModel.search(query) }
    val allOldBook = remember(query) { verseModel.search(query, 0, 38) }
    val newTest = remember(query) { verseModel.search(query, 39, 65) }
    val expandedOld = remember { mutableStateOf(false) }
    val oldBook = remember { mutableStateOf("All Books") }
    val oldBookIndex = remember { mutableStateOf(-1) }
    val expanded = remember { mutableStateOf(false) }
    val book = remember { mutableStateOf("Select Book") }
    val bookIndex = remember { mutableStateOf(-1) }
    // bookIndex -1 means no book is chosen and yields an empty list without searching; choosing
    // book_num 5 reruns search(query, 5, 5).
    val allContentByBook = remember(query, bookIndex.value) {
        if (bookIndex.value < 0) emptyList() else verseModel.search(query, bookIndex.value, bookIndex.value)
    }
    // Parsed on every composition; it colours the selected tab.
    val theme = Color(
        android.graphics.Color.parseColor(if (dark) "#b3b1b1" else utils.sharedHelper.getString(mainActivity, utils.theme))
    )
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .padding(top = 120.dp)
            .fillMaxSize()
            .background(if (dark) Color.Black else Color.White)
    ) {
        Row(modifier = Modifier.fillMaxWidth().height(45.dp)) {
            // Tab i maps to pager page i. The highlight reads currentPage, so it follows swipes as
            // well as taps.
            listOf("All", "Old Testament", "New Testament", "Book").forEachIndexed { i, name ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .background(if (pagerState.currentPage == i) theme else Color.Gray)
                        .clickable { scope.launch { pagerState.animateScrollToPage(i) } },
                    contentAlignment = Alignment.Center
                ) {
                    Text(name, color = Color.White, fontSize = 13.sp, textAlign = TextAlign.Center, fontFamily = fonterFamily.value)
                }
            }
        }
        // count = 4 matches the four tab labels; the else branch handles page 3.
        HorizontalPager(count = 4, state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                0 -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = PagerLazyColumnContent(
                        objectRef<List<verse>?>(allBooksContent), objectRef(colorList), objectRef(fonterFamily), objectRef(viewModel),
                        word, clipboardManager, mainActivity, navController, context
                    )
                )

                // Tab 1 narrows results in memory with no new search. oldBookIndex -1 keeps them
                // all, while 0 keeps only verses with book_num 0. The menu offers books with
                // book_num < 39.
                1 -> Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // onExpandedChange does nothing, so the box never toggles the menu by itself;
                    // expandedOld changes only through its content.
                    ExposedDropdownMenuBox(expanded = expandedOld.value, onExpandedChange = { }) {
                        PagerDropdownContent(
                            mainActivity, expandedOld, objectRef(oldBook), objectRef(fonterFamily), objectRef(allBooks),
                            ArrayList(allBooks.filter { it.book_num < 39 }), objectRef(oldBookIndex)
                        )(this)
                    }
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        content = PagerLazyContent(
                            objectRef<List<verse>?>(if (oldBookIndex.value < 0) allOldBook else allOldBook.filter { it.book_num == oldBookIndex.value }),
                            objectRef<List<Color>?>(colorList), objectRef<MutableState<FontFamily?>?>(nullableFont), objectRef(viewModel),
                            word, clipboardManager, mainActivity, navController, context
                        )
                    )
                }

                // Uses a form of PagerLazyColumnContent that accepts the plain values instead of
                // holders.
                2 -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = PagerLazyColumnContent(newTest, colorList, fonterFamily, viewModel, word, clipboardManager, mainActivity, navController, context)
                )

                else -> Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Offers every book. Picking one sets bookIndex, which changes the key of
                    // allContentByBook and runs its search.
                    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { }) {
                        with(
                            PagerDisplayDropdownContent(
                                mainActivity, expanded, objectRef(book), objectRef(fonterFamily), objectRef(allBooks), ArrayList(allBooks), objectRef(bookIndex)
                            )
                        ) { invoke() }
                    }
                    // Shows allContentByBook, which stays empty until a book is picked.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        content = PagerLazyContent(
                            objectRef<List<verse>?>(allContentByBook), objectRef<List<Color>?>(colorList), objectRef<MutableState<FontFamily?>?>(nullableFont),
                            objectRef(viewModel), word, clipboardManager, mainActivity, navController, context
                        )
                    )
                }
            }
        }
    }
}
