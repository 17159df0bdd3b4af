/*
 * Builds the rows of the bookmark, highlight and note lists and the bodies of their delete
 * dialogs, plus thin wrappers that run navigation, pager scrolling and button-label objects. A row
 * never deletes anything itself. Its delete callback copies the entry's book, chapter and verse
 * into three MutableState holders owned by the caller and raises a dialog flag. The matching
 * dialog body reads those same holders when Delete is pressed, calls the view model and lowers the
 * flag. So a list and its dialog must share one set of holders, and a row's delete must run before
 * the dialog's Delete.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.sky.kirikanirobible.Entity.roomEntity.Bookmarks
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

// Row helpers, navigation and delete dialogs of myLibrary (MyLibrary.kt).

fun navigateBack(navController: NavHostController) = HomeClickAction(navController)()

/**
 * Each of these three helpers builds a new HomeNavigationAction for the given controller and
 * invokes it at once, so no action object outlives the call.
 */
fun navigateToBookmarks(navController: NavHostController) = HomeNavigationAction(navController)()

fun navigateToHighlights(navController: NavHostController) = HomeNavigationAction(navController)()

fun navigateToNotes(navController: NavHostController) = HomeNavigationAction(navController)()

/**
 * Nothing navigates here: the NavigateToHome object is returned typed as a NavOptionsBuilder
 * receiver, and it runs only when a navigate call applies it as its options block.
 */
fun homeNavOptions(navController: NavHostController): NavOptionsBuilder.() -> Unit = NavigateToHome(navController)

/**
 * Suspends until the animated scroll to page 0 ends, so callers need a coroutine, such as one
 * launched from rememberCoroutineScope.
 */
@OptIn(ExperimentalPagerApi::class)
suspend fun tabScrollTo0(pagerState: PagerState) = pagerState.animateScrollToPage(0)

@OptIn(ExperimentalPagerApi::class)
suspend fun tabScrollTo1(pagerState: PagerState) = pagerState.animateScrollToPage(1)

@OptIn(ExperimentalPagerApi::class)
suspend fun tabScrollTo2(pagerState: PagerState) = pagerState.animateScrollToPage(2)

@OptIn(ExperimentalPagerApi::class)
suspend fun tabScrollTo3(pagerState: PagerState) = pagerState.animateScrollToPage(3)

/**
 * Each label helper builds a GoToReadButtonText from the font state and calls it inside the
 * button's RowScope; with(...) makes the object the receiver, so invoke() resolves to its operator
 * there.
 */
@Composable
fun RowScope.bookmarkButtonLabel(fonterFamily: MutableState<FontFamily>) = with(GoToReadButtonText(fonterFamily)) { invoke() }

@Composable
fun RowScope.highlightButtonLabel(fonterFamily: MutableState<FontFamily>) = with(GoToReadButtonText(fonterFamily)) { invoke() }

@Composable
fun RowScope.noteButtonLabel(fonterFamily: MutableState<FontFamily>) = with(GoToReadButtonText(fonterFamily)) { invoke() }

/**
 * The holder's element is the very state object passed in. The unchecked cast only widens its type
 * parameter to FontFamily?, which erasure allows at runtime, so the holder and the original reach
 * the same state.
 */
@Suppress("UNCHECKED_CAST")
internal fun libraryFontRef(fonterFamily: MutableState<FontFamily>): Ref.ObjectRef<MutableState<FontFamily?>> =
    Ref.ObjectRef<MutableState<FontFamily?>>().apply { element = fonterFamily as MutableState<FontFamily?> }

internal fun libraryTextRef(text: String): Ref.ObjectRef<String> = Ref.ObjectRef<String>().apply { element = text }

/**
 * Adds one lazy item per bookmark, and none for an empty list; each item derives its reference and
 * verse text, then hands delete, read and share callbacks to LibraryVerseCard.
 */
fun LazyListScope.bookmarkItems(
    bookmarkdata: List<Bookmarks>,
    colorList: List<Color>,
    showalertfordelete: MutableState<Boolean>,
    bookNumfordelete: MutableState<Int>,
    chapterfordelete: MutableState<Int>,
    versefordelete: MutableState<Int>,
    viewmodelverse: verse_viewModel,
    fonterFamily: MutableState<FontFamily>,
    bibleviewmodel: BibleViewModel,
    mainActivity: MainActivity,
    manager: ClipboardManager,
    navController: NavHostController
) {
    items(bookmarkdata.size) { index ->
        val bookmark = bookmarkdata[index]
        // Chapter and verse are stored zero-based and shown one-based: chapter 2, verse 0 becomes
        // "<book name> 3 : 1".
        val reference = bibleviewmodel.getBookname(bookmark.bookId) + " " + (bookmark.chapter + 1) + " : " + (bookmark.verse + 1)
        // The verse text is fetched from verse_viewModel each time the item composes, using the
        // same three zero-based numbers.
        val content = viewmodelverse.getverse(bookmark.bookId, bookmark.chapter, bookmark.verse)
        // Card colours cycle by index modulo the list size, so with six colours item 7 gets
        // colorList[1]. colorList must not be empty, because index % 0 throws ArithmeticException.
        Card(
            modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(15.dp, 10.dp, 15.dp, 10.dp),
            backgroundColor = colorList[index % colorList.size]
        ) {
            // onDelete stores the bookmark's coordinates in the shared holders, then sets the flag
            // that shows the dialog; bookmarkDialogContent reads those holders on Delete. onRead
            // saves book and chapter to shared preferences, sets utils.libraryChapterNo, then
            // navigates with segments joined by " /", so book 0, chapter 2, verse 4 gives "<home
            // route>/0 /2 /<book name> /4". onShare sends the reference, a blank line and the
            // verse text.
            LibraryVerseCard(
                reference, content, "Delete bookmark",
                onDelete = {
                    bookNumfordelete.value = bookmark.bookId
                    chapterfordelete.value = bookmark.chapter
                    versefordelete.value = bookmark.verse
                    showalertfordelete.value = true
                },
                onRead = {
                    utils.sharedHelper.putInt(mainActivity, utils.booknum_key, bookmark.bookId)
                    utils.sharedHelper.putInt(mainActivity, utils.chapternum, bookmark.chapter)
                    utils.libraryChapterNo = bookmark.chapter
                    navController.navigate(Screen.home.route + "/" + bookmark.bookId + " /" + bookmark.chapter + " /" + bibleviewmodel.getBookname(bookmark.bookId) + " /" + bookmark.verse)
                },
                onShare = { ShareText(mainActivity, "$reference\n\n$content") },
                fonterFamily, mainActivity, manager
            )
        }
    }
}

/**
 * Builds a VerseListContent from every argument and applies it to this LazyListScope straight
 * away; unlike the bookmark list it receives no colour list.
 */
fun LazyListScope.highlightItems(
    highlights: List<versecolorSaver>,
    highlightdelete: MutableState<Boolean>,
    bookNumfordelete: MutableState<Int>,
    chapterfordelete: MutableState<Int>,
    versefordelete: MutableState<Int>,
    viewmodelverse: verse_viewModel,
    fonterFamily: MutableState<FontFamily>,
    bibleviewmodel: BibleViewModel,
    mainActivity: MainActivity,
    manager: ClipboardManager,
    navController: NavHostController
) = VerseListContent(
    highlights, highlightdelete, bookNumfordelete, chapterfordelete, versefordelete, viewmodelverse,
    fonterFamily, bibleviewmodel, mainActivity, manager, navController
)(this)

/**
 * Adapts plain arguments to MyLibraryNoteItem, which takes Ref.ObjectRef holders for the colour
 * list, the font and the three delete coordinates.
 */
fun LazyListScope.noteItems(
    notes: List<NoteEntity>,
    colorList: List<Color>,
    viewmodelverse: verse_viewModel,
    fonterFamily: MutableState<FontFamily>,
    updatenote: MutableState<Boolean>,
    bookNumfordelete: MutableState<Int>,
    chapterfordelete: MutableState<Int>,
    versefordelete: MutableState<Int>,
    bibleviewmodel: BibleViewModel,
    viewmodelnotes: Note_viewModel,
    mainActivity: MainActivity,
    manager: ClipboardManager,
    navController: NavHostController
) {
    // One item object serves every row. Its holders wrap the caller's own MutableState objects
    // rather than copies, so any write made through them reaches the states the note dialog reads.
    val noteItem = MyLibraryNoteItem(
        Ref.ObjectRef<List<Color>>().apply { element = colorList }, viewmodelverse, notes, libraryFontRef(fonterFamily),
        updatenote, Ref.ObjectRef<MutableState<Int>>().apply { element = bookNumfordelete },
        Ref.ObjectRef<MutableState<Int>>().apply { element = chapterfordelete }, Ref.ObjectRef<MutableState<Int>>().apply { element = versefordelete },
        bibleviewmodel, viewmodelnotes, mainActivity, manager, navController
    )
    // The row count comes from the same notes list given to MyLibraryNoteItem, so each index it
    // receives is in range for that list.
    items(notes.size) { index -> noteItem(this, index) }
}

// Card content of the delete dialogs: title bar, question, Cancel and Delete.
@Composable
private fun libraryDeleteContent(title: String, fonterFamily: MutableState<FontFamily>, color: Int, onCancel: () -> Unit, onDelete: () -> Unit) {
    // Both buttons take the caller's colour as an Int, which Color(Int) reads as ARGB. onCancel
    // and onDelete are passed straight through, so closing the dialog is left to the caller.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        Box(modifier = Modifier.fillMaxWidth().height(50.dp).background(Color.Black)) {
            Text(title, fontFamily = fonterFamily.value, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            "Are you sure want to remove?", fontFamily = fonterFamily.value, modifier = Modifier.fillMaxWidth().padding(5.dp),
            textAlign = TextAlign.Center, fontWeight = FontWeight.Bold
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Bottom) {
            TextButton(onClick = onCancel) {
                Text("Cancel", fontFamily = fonterFamily.value, fontWeight = FontWeight.Bold, color = Color(color))
            }
            TextButton(onClick = onDelete) {
                Text("Delete", fontFamily = fonterFamily.value, fontWeight = FontWeight.Bold, color = Color(color))
            }
        }
    }
}

/**
 * Cancel only lowers the flag. Delete removes the bookmark at the coordinates the row's onDelete
 * stored in the three states, then lowers the flag.
 */
@Composable
fun bookmarkDialogContent(
    fonterFamily: MutableState<FontFamily>,
    bookmarkAlertState: MutableState<Boolean>,
    color: Int,
    bookmarkObj: Bookmark_viewModel,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>
) = libraryDeleteContent("Remove Bookmark", fonterFamily, color, { bookmarkAlertState.value = false }) {
    // The .value reads happen at click time, not when the dialog composed, so the latest stored
    // selection is used.
    bookmarkObj.deleteBookmark(bookId = booknum.value, chapter = chapternum.value, verse = versenum.value)
    bookmarkAlertState.value = false
}

/**
 * Same flow for notes: deletenote receives book, chapter and verse positionally, in that order,
 * before the flag is lowered.
 */
@Composable
fun noteDialogContent(
    fonterFamily: MutableState<FontFamily>,
    Note_alertState: MutableState<Boolean>,
    bookTheme: Int,
    noter: Note_viewModel,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>
) = libraryDeleteContent("Remove Note", fonterFamily, bookTheme, { Note_alertState.value = false }) {
    noter.deletenote(booknum.value, chapternum.value, versenum.value)
    Note_alertState.value = false
}

/**
 * Same flow for highlights, calling deletecolor for the held verse.
 */
@Composable
fun highlighterDialogContent(
    fonterFamily: MutableState<FontFamily>,
    highliter_alertState: MutableState<Boolean>,
    bookTheme: Int,
    colorSaver: verseColorSaver_viewModel,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>
) = libraryDeleteContent("Remove Highlight", fonterFamily, bookTheme, { highliter_alertState.value = false }) {
    colorSaver.deletecolor(booknum.value, chapternum.value, versenum.value)
    highliter_alertState.value = false
}
