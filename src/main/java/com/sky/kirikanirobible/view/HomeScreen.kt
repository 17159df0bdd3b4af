/*
 * Builds the chapter reader: route arguments and stored preferences choose the book and chapter,
 * and view models taken from the activity supply verses, book names, marks, bookmarks, notes and
 * highlight colours. Remembered MutableState flags decide which sheet, popup or dialog shows. home
 * creates all that state and hands it to helper classes and lambdas, often boxed by objectRef, so
 * they change the same values the screen reads. Position changes are written to preferences first,
 * then read back into state. The functions after home build the dialogs, popup actions, highlight
 * swatches, book chooser pages, chapter grid cells and share pages.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)

package com.sky.kirikanirobible.view

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Puts a value in a one-field Kotlin Ref box. Each call makes a new box, but when the value is a
 * MutableState or view model, every box made from it points at that same object, so helpers taking
 * Ref parameters change the state this screen reads.
 */
internal fun <T> objectRef(element: T): Ref.ObjectRef<T> = Ref.ObjectRef<T>().also { it.element = element }

/**
 * Chapter reader. counter/chap/bookname/versecount are the route arguments ("<n> " or "null");
 * without them the stored book (utils.booknum_key) and chapter (utils.chapternum) open.
 */
@RequiresApi(Build.VERSION_CODES.P)
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun home(mainActivity: MainActivity, navController: NavController, counter: String, chap: String, bookname: String, versecount: String) {
    val coroutineScope = rememberCoroutineScope()
    val clipboardManager = LocalClipboardManager.current
    val interactionSource = remember { MutableInteractionSource() }

    // Every model comes from the activity's ViewModelProvider, so each is the same instance other
    // screens fetching it from this activity receive, and it outlives this composable.
    val vm = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val marker = ViewModelProvider(mainActivity).get(mark_viewModel::class.java)
    val bookmarkObj = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)
    val noter = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val vercolorChanger = ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)

    // Position: the route's book and chapter are stored first, so both read back the same place.
    val startIndex = versecount.trim().toIntOrNull() ?: -1
    // Keyed on counter and chap, so a new route re-runs the write and read. A value like "5 "
    // trims and parses to 5 and is stored; "null" parses to null, nothing is written, and the book
    // stored earlier is used.
    val booknum = remember(counter, chap) {
        counter.trim().toIntOrNull()?.let { utils.sharedHelper.putInt(mainActivity, utils.booknum_key, it) }
        chap.trim().toIntOrNull()?.let { utils.sharedHelper.putInt(mainActivity, utils.chapternum, it) }
        mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.booknum_key))
    }
    // Must come after the booknum block: that block has already stored the route's chapter, so
    // this read sees it.
    val chapernum = remember(counter, chap) { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.chapternum)) }
    // startIndex is -1 for "null" or unparseable text; 0 and negatives also fall to 0, so only a
    // positive verse count moves the start verse.
    val verseIndex = remember(counter, chap, versecount) { mutableStateOf(if (startIndex > 0) startIndex else 0) }
    // Unkeyed, so the text-to-speech verse survives route changes and is only reset by chapter
    // actions such as loadPreviousChapter.
    val tts_index = remember { mutableStateOf(utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)) }
    // Holds the first verse (index 0) of the opening chapter; computed only on first composition
    // and replaced by the chapter-changing actions.
    val text = remember { mutableStateOf(AnnotatedString(verModel.getverse(booknum.value, chapernum.value, 0))) }

    // Display settings
    val darkmode = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark)) }
    // A null or empty stored theme falls back to the default hex string used for the status bar
    // and buttons.
    val theme = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme).let { if (it.isNullOrEmpty()) "#3e54af" else it }) }
    val theme_statusbar = remember { mutableStateOf(R.color.theme9) }
    val themeopen = remember { mutableStateOf(false) }
    val share_pref_valueis = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontis).toString()) }
    val fonterFamily = remember { mutableStateOf(fontFamilyOf(share_pref_valueis.value)) }
    val sliderPosition = remember { mutableStateOf(storedSize(mainActivity, FONT_SIZE_KEY, 18f)) }
    val fontSpacing = remember { mutableStateOf(storedSize(mainActivity, FONT_SPACING_KEY, 0f)) }
    val lineheight = remember { mutableStateOf(storedSize(mainActivity, LINE_HEIGHT_KEY, 28f)) }
    // Dark mode forces black regardless of the theme. parseColor throws IllegalArgumentException
    // if the stored theme is not a colour string it accepts. This runs on every recomposition, so
    // a theme or dark-mode change recolours the window on the next pass.
    val statuebarColor = android.graphics.Color.parseColor(if (darkmode.value) "#000000" else theme.value)
    mainActivity.window.statusBarColor = statuebarColor

    // Book chooser and chapter grid
    val readName: List<Book> = vm.readAllData.observeAsState(initial = emptyList()).value
    // Looks up the chapter count of the current book. Until the LiveData delivers, the list is the
    // empty initial value and the count is 0.
    val bookChapters = readName.firstOrNull { it.book_num == booknum.value }?.chapter_count ?: 0
    val totalchaptercount = remember { mutableStateOf(0) }
    // Overwritten on every recomposition, so helpers holding this state always see the count of
    // the book being read.
    totalchaptercount.value = bookChapters
    val chapterGrid = remember { mutableStateOf(false) }
    val counters = remember { mutableStateOf(0) }
    // Synced only while the grid is closed, so a value written by the book chooser's handlers is
    // not overwritten while the grid shows.
    if (!chapterGrid.value) counters.value = bookChapters
    val tempbooknumber = remember { mutableStateOf(booknum.value) }
    val tempbookname = remember { mutableStateOf("") }
    // Read once here; afterwards only the handlers that receive bookTitle change it.
    val bookTitle = remember { mutableStateOf(vm.getBookname(booknum.value)) }
    val state = remember { mutableStateOf(false) }
    val boolean = remember { mutableStateOf(true) }

    // Verse popup, dialogs and flags
    val popUpState = remember { MutableTransitionState(false) }
    // -1 means no verse is selected; the popup's Close icon resets it to -1.
    val textClickChecker = remember { mutableStateOf(-1) }
    val tickedColor = remember { mutableStateOf("") }
    val verseContent = remember { mutableStateOf("") }
    val makeNote = remember { mutableStateOf(false) }
    val markbutton = remember { mutableStateOf(false) }
    val colorfortopbar = remember { mutableStateOf(Color.Yellow) }
    val textBlinker = remember { mutableStateOf(Color.Red) }
    val progress = remember { mutableStateOf(false) }
    val showtop = remember { mutableStateOf(true) }
    val loadinDialogAds = remember { mutableStateOf(false) }
    val adchanger = remember { mutableStateOf(false) } // false: the banner asks for an ad as the reader opens
    val alertHelper = remember { mutableStateOf(false) }
    val HomeText = remember { mutableStateOf(false) }
    val Bookmark_button = remember { mutableStateOf(false) }
    val Bookmark_Alert = remember { mutableStateOf(false) }
    val closeapp = remember { mutableStateOf(false) }
    val sk = remember { mutableStateOf(false) }
    val isRotated = remember { mutableStateOf(false) }
    val isEnabled = remember { mutableStateOf(true) }
    // Animates between 0 and 360 degrees whenever isRotated flips; the app bar content receives
    // the animated value.
    val angle = animateFloatAsState(targetValue = if (isRotated.value) 360f else 0f)
    val audiovisible = remember { mutableStateOf(false) }

    // Sheets
    val booknames = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Like booknames, every sheet starts hidden, and skipHalfExpanded makes each go straight from
    // hidden to expanded with no half-open stop.
    val shareBottomSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val modalBottomSheetStateSetting = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val choose_audio_texttospeech_sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val texttoSpeech = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val moreSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // One pager state is shared by the app bar content, the verse popup and the share sheet.
    val pagerState = rememberPagerState()
    val pagerStateforlazycolumn = rememberLazyListState()

    // Back closes what is open (sheets, popup, grid) before asking to exit.
    BackHandler {
        // hide() suspends until the sheet animation ends, so the whole check runs in a coroutine.
        coroutineScope.launch {
            // Branches are tried in order, and only the first open item closes per press. Sheets
            // and playback win over the verse popup, and the popup wins over the chapter grid;
            // only when nothing is open does the exit dialog appear.
            when {
                loginpageBottom.isVisible -> loginpageBottom.hide() // over the settings sheet it opened from
                booknames.isVisible -> hideBookNamesSheet(booknames)
                shareBottomSheet.isVisible -> hideShareSheet(shareBottomSheet)
                modalBottomSheetStateSetting.isVisible -> hideSettingButtonSheet(modalBottomSheetStateSetting)
                choose_audio_texttospeech_sheet.isVisible -> HideChooseAudioSheetAction(choose_audio_texttospeech_sheet)
                texttoSpeech.isVisible -> HideTextToSpeechSheetAction(texttoSpeech)
                // Playback is reset through ResetPlaybackAction, given a fresh false state and
                // invoked at once.
                audiovisible.value -> ResetPlaybackAction(coroutineScope, mutableStateOf(false), audiovisible, bottomSheetState)()
                moreSheet.isVisible -> hideMoreSheet(moreSheet)
                modalBottomSheetStates.isVisible -> HideModalSheetStatesAction()
                // Checks targetState rather than currentState, so a popup still sliding in already
                // counts as open.
                popUpState.targetState -> popUpState.targetState = false
                chapterGrid.value -> chapterGrid.value = false
                else -> closeapp.value = true
            }
        }
    }

    // The reader opens at the verse it was sent to.
    LaunchedEffect(counter, chap, versecount) {
        // Keyed on the route, so each new route scrolls again. The list has one item per verse, so
        // item startIndex is that verse; at 0 or below, the list keeps the position its
        // LazyListState holds.
        if (startIndex > 0) pagerStateforlazycolumn.scrollToItem(startIndex)
    }

    // Floating buttons slide away while the verses scroll down.
    val fabHeightPx = with(LocalDensity.current) { 250.dp.toPx() }
    val fabOffsetHeightPx = remember { mutableStateOf(0f) }
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // available.y is negative while the finger drags the list toward later verses, so
                // the offset runs from 0 down to -fabHeightPx. At 500 px, a -30 delta moves it
                // from 0 to -30, a later -600 clamps it at -500, and +40 brings it back to -460.
                fabOffsetHeightPx.value = (fabOffsetHeightPx.value + available.y).coerceIn(-fabHeightPx, 0f)
                // Returns zero, so nothing is consumed here and the list still scrolls by the full
                // amount.
                return Offset.Zero
            }
        }
    }

    // Re-read on every recomposition from the current book and chapter. The same box fills both
    // verse-list slots of HomeLazyScrollItem, so both slots refer to one list.
    val versevalue = objectRef(verModel.versebybook(booknum.value, chapernum.value))
    val lazyScrollItem = HomeLazyScrollItem(
        versevalue, startIndex, darkmode, objectRef(textClickChecker), popUpState, objectRef(marker), booknum, chapernum,
        colorfortopbar, versevalue, objectRef(textBlinker), vercolorChanger, objectRef(bookmarkObj), objectRef(noter),
        sliderPosition, fonterFamily, fontSpacing, lineheight, verseIndex, tickedColor, objectRef(vercolorChanger),
        verseContent, makeNote, objectRef(verModel), objectRef(markbutton), totalchaptercount, mainActivity, tts_index,
        text, objectRef(verModel), objectRef(progress), showtop, coroutineScope, objectRef(loadinDialogAds),
        pagerStateforlazycolumn, objectRef(adchanger), objectRef(alertHelper), 0
    )
    // One instance serves both places the chapter grid appears: the body and the book sheet.
    val homeColumnContent = HomeColumnContent(
        bookTitle, fonterFamily, chapterGrid, counters, marker, tempbooknumber, booknum, chapernum, booknames,
        mainActivity, tts_index, verseIndex, text, verModel, state, coroutineScope, boolean, verModel
    )

    // The background is the dark grey hex in dark mode and the light grey hex otherwise; the
    // status bar colour is picked separately above.
    Box(Modifier.fillMaxSize().background(Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6")))) {
        Column(Modifier.fillMaxSize()) {
            // When showtop is false the bar is left out; loadPreviousChapter sets it back to true.
            if (showtop.value) {
                TopAppBar(modifier = Modifier.height(72.dp).fillMaxWidth(), backgroundColor = Color(statuebarColor)) {
                    // The returned content is invoked with this, the TopAppBar's RowScope, as its
                    // receiver.
                    DismissibleAppBarRowContent(
                        darkmode, theme, interactionSource, mainActivity, sk, navController, objectRef(colorfortopbar),
                        objectRef(vm), booknum, fonterFamily, chapterGrid, totalchaptercount, bookTitle, tempbooknumber,
                        chapernum, state, coroutineScope, booknames, shareBottomSheet, pagerState, angle, isRotated,
                        isEnabled, modalBottomSheetStateSetting
                    )(this)
                }
            }
            // The grid replaces the verse list only while the book sheet is hidden; with the sheet
            // up, the grid is drawn inside the sheet instead.
            if (chapterGrid.value && !booknames.isVisible) {
                // Chapter grid of the book shown, opened from the chapter number in the top bar.
                Box(Modifier.fillMaxSize()) {
                    homeColumnContent()
                    Button(
                        onClick = HomeSheetOpenAction(coroutineScope, chapterGrid, booknames),
                        modifier = Modifier.align(Alignment.BottomCenter).padding(30.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor)),
                        content = HomeComposables.changeBookLabel
                    )
                }
            } else {
                // nestedScroll hands each scroll delta to nestedScrollConnection first, which is
                // what drives the floating-button offset.
                LazyColumn(Modifier.fillMaxSize().nestedScroll(nestedScrollConnection), state = pagerStateforlazycolumn) {
                    // The item count is the size of the boxed list read at this composition;
                    // with() makes lazyScrollItem the receiver so Item can be called for each
                    // index.
                    items(versevalue.element.size) { with(lazyScrollItem) { Item(it) } }
                }
            }
        }

        Column(Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 16.dp), horizontalAlignment = Alignment.End) {
            // Bottom-right stack: More on top, then the Daily Verse and Search row, then Listen;
            // all three offsets read the same fabOffsetHeightPx state.
            FloatingActionButton(
                onClick = { coroutineScope.launch { moreSheet.show() } },
                modifier = Modifier.padding(4.dp).offset(MoreFabOffsetProvider(fabOffsetHeightPx)).semantics { contentDescription = "More" },
                backgroundColor = Color(statuebarColor),
                content = HomeComposables.moreIcon
            )
            // FabRowOffsetProvider negates the rounded offset, so at -120.4 px the row shifts 120
            // px down.
            Row(Modifier.offset(FabRowOffsetProvider(fabOffsetHeightPx))) {
                FloatingActionButton(
                    onClick = NavigateToDailyVerse(navController),
                    modifier = Modifier.padding(4.dp).semantics { contentDescription = "Daily Verse" },
                    backgroundColor = Color(statuebarColor),
                    content = HomeComposables.verseIcon
                )
                FloatingActionButton(
                    onClick = NavigateToSearch(navController),
                    modifier = Modifier.padding(4.dp).semantics { contentDescription = "Search" },
                    backgroundColor = Color(statuebarColor),
                    content = HomeComposables.searchIcon
                )
            }
            // Opens the audio choice sheet from a coroutine launched on the screen's scope.
            FloatingActionButton(
                onClick = { coroutineScope.launch { ExpandChooseAudioSheet(choose_audio_texttospeech_sheet)() } },
                modifier = Modifier.padding(4.dp).offset(ListenFabOffsetProvider(fabOffsetHeightPx)).semantics { contentDescription = "Listen" },
                backgroundColor = Color(statuebarColor),
                content = HomeComposables.playIcon
            )
        }

        // Verse popup: highlight colours above the verse actions, both following popUpState.
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            // Receives this Column's scope as an argument and is invoked right away; tickedColor
            // ties its swatches to the colour stored for the selected verse.
            PopUpColumnContent(this, popUpState, darkmode, vercolorChanger, booknum, chapernum, verseIndex, tickedColor)()
            AnimatedVisibility(
                visibleState = popUpState,
                enter = slideInVertically(initialOffsetY = IntIdentity),
                exit = slideOutVertically(targetOffsetY = IntIdentityCopy),
            ) {
                // called, not passed: a class implementing a composable function type has no Function3 bridge
                BottomSheetContent(
                    darkmode, popUpState, objectRef(textClickChecker), verseContent, coroutineScope, shareBottomSheet,
                    pagerState, verseIndex, objectRef(adchanger), objectRef(HomeText), objectRef(vm), booknum, chapernum,
                    clipboardManager, objectRef(Bookmark_button), objectRef(bookmarkObj), mainActivity,
                    objectRef(Bookmark_Alert), makeNote, 0, objectRef(noter), navController
                )(this)
            }
        }

        // Book chooser sheet. Its main content is emptyContent because the sheet only overlays the
        // reader beneath it in the Box.
        ModalBottomSheetLayout(
            sheetState = booknames,
            sheetContent = {
                if (chapterGrid.value) {
                    homeColumnContent()
                } else key(state.value) { // rows read the marks from the database: compose them afresh when the chip opens the sheet
                    HomeBookTabsContent(
                        darkmode, theme, state, coroutineScope, booknames, readName, vm, mainActivity, tempbookname,
                        chapterGrid, counters, tempbooknumber, bookTitle, fonterFamily, statuebarColor, marker
                    )()
                }
            },
            content = HomeComposables.emptyContent
        )
        // These sheets are drawn after the reader in the same Box, so each covers everything drawn
        // before it, and a later sheet draws over an earlier one.
        ShareBottomSheet(shareBottomSheet, verseContent.value, mainActivity, booknum, chapernum, verseIndex, darkmode, pagerState)
        settingButtonSheet(
            modalBottomSheetStateSetting, mainActivity, fonterFamily, sliderPosition, fontSpacing, lineheight, darkmode,
            themeopen, theme, navController, share_pref_valueis, theme_statusbar
        )
        choose_audio_texttospeech(
            choose_audio_texttospeech_sheet, texttoSpeech, bottomSheetState, booknum, chapernum, mainActivity, tts_index,
            text, audiovisible
        )
        ModalBottomSheetSingleSwipe(moreSheet, navController, fonterFamily, darkmode, theme)
    }

    // Dialogs sit outside the Box and show while their flag is true; dismissing one clears its own
    // flag through the action it receives.
    if (makeNote.value) {
        noteDialog(makeNote, noter, vm, booknum, chapernum, verseIndex, statuebarColor)
    }
    if (themeopen.value) {
        themeDialog(themeopen, darkmode, mainActivity, theme, theme_statusbar)
    }
    if (Bookmark_Alert.value) {
        // Each recomposition wraps Bookmark_Alert in a new box, but the action still clears the
        // same state.
        homeMessageDialog("Bookmarked Successfully.", statuebarColor, DismissAlertAction(objectRef(Bookmark_Alert)), HomeComposables.bookmarkedDismissLabel)
    }
    if (HomeText.value) {
        homeMessageDialog("Verse Copied.", statuebarColor, CloseHomeTextAction(objectRef(HomeText)), HomeComposables.copiedDismissLabel)
    }
    if (alertHelper.value) {
        // The chapter is stored zero-based, so chapter 0 is announced as 1.
        homeMessageDialog(
            "${vm.getBookname(booknum.value)} ${chapernum.value + 1} marked as read.", statuebarColor,
            DismissAlertAction(objectRef(alertHelper)), HomeComposables.dismissLabel
        )
    }
    if (loadinDialogAds.value) {
        // Tapping outside or pressing back clears loadinDialogAds, which removes the ad-loading
        // card.
        Dialog(onDismissRequest = { loadinDialogAds.value = false }, content = HomeComposables.adsLoadingCard)
    }
    if (closeapp.value) {
        // Exit confirmation, raised by BackHandler when nothing else is open; the 250 dp card
        // holds ExitConfirmContent.
        Dialog(onDismissRequest = HomeCloseDismissAction(closeapp)) {
            Card(Modifier.fillMaxWidth().height(250.dp), shape = RoundedCornerShape(15.dp)) {
                ExitConfirmContent(statuebarColor, mainActivity, objectRef(closeapp))
            }
        }
    }
}

/**
 * Tapping outside and tapping the button both run onDismiss. label is a RowScope lambda because
 * Button gives its content a RowScope, which is why the Home labels are RowScope extensions.
 */
@Composable
private fun homeMessageDialog(message: String, statuebarColor: Int, onDismiss: () -> Unit, label: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(message) },
        confirmButton = {
            Button(onClick = onDismiss, colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor)), content = label)
        }
    )
}

// Note editor of the verse at verseIndex (opened by MakeNoteAction or the pin of a noted verse).
@Composable
private fun noteDialog(
    makeNote: MutableState<Boolean>, noter: Note_viewModel, vm: BibleViewModel, booknum: MutableState<Int>,
    chapernum: MutableState<Int>, verseIndex: MutableState<Int>, statuebarColor: Int
) {
    // The stored note is read once when the dialog enters composition; typing only changes this
    // local state until Save.
    val note = remember { mutableStateOf(noter.getnote(booknum.value, chapernum.value, verseIndex.value)) }
    // The title shows chapter and verse one-based: chapter 0, verse 4 reads as 1 : 5.
    AlertDialog(
        onDismissRequest = { makeNote.value = false },
        title = { Text("Note  ${vm.getBookname(booknum.value)} ${chapernum.value + 1} : ${verseIndex.value + 1}") },
        text = { TextField(value = note.value, onValueChange = { note.value = it }, modifier = Modifier.fillMaxWidth()) },
        confirmButton = {
            Button(
                onClick = {
                    noter.insertnote(NoteEntity(booknum.value, chapernum.value, verseIndex.value, note.value))
                    makeNote.value = false
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor))
            ) { Text("Save", color = Color.White) }
        },
        dismissButton = {
            Row {
                // Delete appears only when the verse already has a note, checked on each
                // recomposition; it removes the note and closes.
                if (noter.hasNote(booknum.value, chapernum.value, verseIndex.value)) {
                    TextButton(onClick = {
                        noter.deletenote(booknum.value, chapernum.value, verseIndex.value)
                        makeNote.value = false
                    }) { Text("Delete") }
                }
                TextButton(onClick = { makeNote.value = false }) { Text("Cancel") }
            }
        }
    )
}

// Theme colours of the settings sheet ("Themes").
@Composable
private fun themeDialog(
    themeopen: MutableState<Boolean>, darkmode: MutableState<Boolean>, mainActivity: MainActivity,
    theme: MutableState<String>, theme_statusbar: MutableState<Int>
) {
    // Five round swatches per row, one per utils.color_popup entry; parseColor throws if an entry
    // is not a colour string it accepts.
    AlertDialog(
        onDismissRequest = { themeopen.value = false },
        title = { Text("Themes", fontWeight = FontWeight.Bold) },
        text = {
            LazyVerticalGrid(columns = GridCells.Fixed(5), modifier = Modifier.height(220.dp)) {
                items(utils.color_popup.size) { index ->
                    Card(
                        modifier = Modifier.size(50.dp).padding(5.dp)
                            .semantics { contentDescription = utils.color_popup[index] }
                            .clickable {
                                // The theme is applied first and the dialog closed afterwards, in
                                // the same click.
                                ThemeColorStatusBarClick(darkmode, mainActivity, theme, index, theme_statusbar)()
                                themeopen.value = false
                            },
                        shape = RoundedCornerShape(50),
                        backgroundColor = Color(android.graphics.Color.parseColor(utils.color_popup[index]))
                    ) {}
                }
            }
        },
        confirmButton = { TextButton(onClick = { themeopen.value = false }) { Text("Close") } }
    )
}

// Previous chapter: the mirror of LoadNextChapterAction, without the interstitial.
fun loadPreviousChapter(
    mainActivity: MainActivity, ttsIndex: MutableState<Int>, text: MutableState<AnnotatedString>,
    verModel: Ref.ObjectRef<verse_viewModel>, booknum: MutableState<Int>, chapernum: MutableState<Int>,
    progress: Ref.ObjectRef<MutableState<Boolean>>, showtop: MutableState<Boolean>, coroutineScope: CoroutineScope,
    verseIndex: Int, loadinDialogAds: Ref.ObjectRef<MutableState<Boolean>>, pagerStateforlazycolumn: LazyListState
) {
    // The text-to-speech position goes back to verse 0 and is read back, so the state holds what
    // preferences hold.
    utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
    ttsIndex.value = utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
    // Uses chapernum - 1 because chapernum is decremented only at the end; moving this below that
    // step would load two chapters back. From chapter 3, this loads the first verse of chapter 2.
    text.value = AnnotatedString(verModel.element.getverse(booknum.value, chapernum.value - 1, 0))
    progress.element.value = true
    showtop.value = true
    // Launched, so the list may jump to the top after this function has returned.
    coroutineScope.launch { pagerStateforlazycolumn.scrollToItem(0) }
    // Stored first and read back, so chapernum equals the preference value: 3 becomes 2 in both.
    utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapernum.value - 1)
    chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
}

/**
 * The Int verseIndex is wrapped in a new MutableState, so anything LoadNextChapterAction writes to
 * it is not seen by the caller.
 */
fun loadNextChapter(
    mainActivity: MainActivity, ttsIndex: MutableState<Int>, text: MutableState<AnnotatedString>,
    verModel: Ref.ObjectRef<verse_viewModel>, booknum: MutableState<Int>, chapernum: MutableState<Int>,
    progress: Ref.ObjectRef<MutableState<Boolean>>, showtop: MutableState<Boolean>, coroutineScope: CoroutineScope,
    verseIndex: Int, loadinDialogAds: Ref.ObjectRef<MutableState<Boolean>>, pagerStateforlazycolumn: LazyListState
) = LoadNextChapterAction(
    mainActivity, ttsIndex, text, verModel, booknum, chapernum, progress, showtop, coroutineScope,
    mutableStateOf(verseIndex), loadinDialogAds, pagerStateforlazycolumn
)()

// Mark-as-read button: raises the "marked as read" message with the banner shown.
fun showMarkedAsRead(
    adchanger: Ref.ObjectRef<MutableState<Boolean>>, alertHelper: Ref.ObjectRef<MutableState<Boolean>>, show: Boolean,
    booknum: MutableState<Int>, chapernum: MutableState<Int>
) {
    // Both flags get the same value; true shows the marked-as-read dialog at the end of home.
    adchanger.element.value = show
    alertHelper.element.value = show
}

// Whole minutes between two times in milliseconds.
fun getDuration(now: Long, last: Long): Long = (now - last) / 60000

// Verse actions of the popup.
fun BottomSheetBody(
    darkmode: MutableState<Boolean>, PopUp_state: MutableTransitionState<Boolean>,
    textClickChecker: Ref.ObjectRef<MutableState<Int>>, verseContent: MutableState<String>, coroutineScope: CoroutineScope,
    ShareBottomSheet: ModalBottomSheetState, PagerState: PagerState, verseIndex: MutableState<Int>,
    adchanger: Ref.ObjectRef<MutableState<Boolean>>, HomeText: Ref.ObjectRef<MutableState<Boolean>>,
    BibleViewModels: Ref.ObjectRef<BibleViewModel>, booknum: MutableState<Int>, chapernum: MutableState<Int>,
    clipboardManager: ClipboardManager, Bookmark_button: Ref.ObjectRef<MutableState<Boolean>>,
    BookmarkObj: Ref.ObjectRef<Bookmark_viewModel>, mainActivity: MainActivity,
    Bookmark_Alert: Ref.ObjectRef<MutableState<Boolean>>, makeNote: MutableState<Boolean>, dirty1: Int,
    Noter: Ref.ObjectRef<Note_viewModel>, navController: NavController
): @Composable () -> Unit = {
    val labelColor = if (darkmode.value) Color.White else Color.Black
    Bookmark_button.element.value = BookmarkObj.element.isBookmarked(booknum.value, chapernum.value, verseIndex.value)
    Row(
        Modifier.fillMaxSize().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically
    ) {
        // Actions sit left to right in a row that scrolls horizontally when it is wider than the
        // screen.
        popupAction("Copy", labelColor, CopyVerseAction(adchanger, HomeText, BibleViewModels, booknum, chapernum, verseIndex, verseContent, clipboardManager))
        // Bookmark_button is set from isBookmarked just before the Row on each run of this lambda,
        // so the choice follows the database state at that moment.
        if (Bookmark_button.element.value) {
            popupAction("Unbookmark", labelColor, UnbookmarkAction(adchanger, textClickChecker, Bookmark_button, booknum, chapernum, verseIndex, mainActivity, BookmarkObj))
        } else {
            popupAction("Bookmark", labelColor, BookmarkAction(adchanger, Bookmark_Alert, Bookmark_button, booknum, chapernum, verseIndex, BookmarkObj))
        }
        // Both labels open the same note dialog; there, Delete appears for a verse that already
        // has a note.
        popupAction(if (Noter.element.hasNote(booknum.value, chapernum.value, verseIndex.value)) "Edit Note" else "Note", labelColor, MakeNoteAction(makeNote))
        popupAction("Share Verse", labelColor, ShareAction(PopUp_state, textClickChecker, verseContent, coroutineScope, ShareBottomSheet, PagerState, verseIndex))
        popupAction("Image", labelColor, QuotesImageNavigateAction(navController, verseIndex, booknum, chapernum, BibleViewModels))
        Icon(
            Icons.Default.Close, "Close", tint = labelColor,
            modifier = Modifier.clickable {
                // Closing also clears the selection to -1, matching the initial state in home.
                PopUp_state.targetState = false
                textClickChecker.element.value = -1
            }
        )
    }
}

@Composable
private fun popupAction(label: String, color: Color, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area around the label is part of the tap
    // target.
    Text(label, Modifier.clickable(onClick = onClick).padding(horizontal = 7.dp, vertical = 10.dp), color = color, fontWeight = FontWeight.Bold)
}

// Highlight swatch i: stores the colour for the verse, or removes it when tapped again.
fun ColorItemClick(
    vercolorChanger: verseColorSaver_viewModel, booknum: MutableState<Int>, chapernum: MutableState<Int>,
    verseIndex: MutableState<Int>, i: Int, tickedColor: MutableState<String>
): () -> Unit = {
    if (vercolorChanger.getColor(booknum.value, chapernum.value, verseIndex.value) == utils.color_popup[i]) {
        // Tapping the colour already stored for the verse removes it and clears the tick, so a
        // second tap toggles the highlight off.
        vercolorChanger.deletecolor(booknum.value, chapernum.value, verseIndex.value)
        tickedColor.value = ""
    } else {
        // Any other swatch stores its colour for this verse and moves the tick to it; tapping
        // swatch 2 over a stored swatch 0 leaves swatch 2 ticked.
        vercolorChanger.insertcolor(versecolorSaver(booknum.value, chapernum.value, verseIndex.value, utils.color_popup[i]))
        tickedColor.value = utils.color_popup[i]
    }
}

/**
 * The check icon shows only on the swatch whose string equals tickedColor; that string is also the
 * swatch's content description.
 */
fun ColorItemContent(tickedColor: MutableState<String>, i: Int): @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().semantics { contentDescription = utils.color_popup[i] }, contentAlignment = Alignment.Center) {
        if (tickedColor.value == utils.color_popup[i]) HomeComposables.checkIcon()
    }
}

// Header of the book sheet: title and close.
fun HomeCardContent(state: MutableState<Boolean>, scope: CoroutineScope, booknames: ModalBottomSheetState): @Composable () -> Unit = {
    Box(Modifier.fillMaxSize()) {
        Text("Books", Modifier.align(Alignment.Center), color = Color.White, fontWeight = FontWeight.Bold)
        Icon(
            Icons.Default.Close, "Close Books", tint = Color.White,
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp).clickable {
                // state is cleared before the hide starts, so the book rows keyed on it are
                // rebuilt the next time the chip sets it.
                state.value = false
                scope.launch { HideBookNamesSheetAction(booknames) }
            }
        )
    }
}

/**
 * The old tab scrolls the pager to page 0 and the new tab, below, to page 1; both animate inside a
 * launched coroutine.
 */
@OptIn(ExperimentalPagerApi::class)
fun HomeTabOldClick(scope: CoroutineScope, pagerState: PagerState): () -> Unit = { scope.launch { pagerState.animateScrollToPage(0) } }

@OptIn(ExperimentalPagerApi::class)
fun HomeTabNewClick(scope: CoroutineScope, pagerState: PagerState): () -> Unit = { scope.launch { pagerState.animateScrollToPage(1) } }

/**
 * Adapts HomePagerPage to the pager's content shape, forwarding the page index it is called with.
 */
@OptIn(ExperimentalPagerApi::class)
fun HomePagerContent(
    readName: List<Book>, vm: BibleViewModel, mainActivity: MainActivity, darkmode: MutableState<Boolean>,
    tempbookname: MutableState<String>, counter: MutableState<Boolean>, counters: MutableState<Int>,
    tempbooknumber: MutableState<Int>, BookTitle: MutableState<String>, fonterFamily: MutableState<FontFamily>,
    statuebarColor: Int, marker: mark_viewModel
): @Composable PagerScope.(Int) -> Unit = { page ->
    HomePagerPage(page, readName, vm, mainActivity, darkmode, tempbookname, counter, counters, tempbooknumber, BookTitle, fonterFamily, statuebarColor, marker)
}

// Old Testament rows (HomeBookList) and New Testament rows (BookListContent).
fun androidx.compose.foundation.lazy.LazyListScope.firstPageItems(
    readName: List<Book>, vm: BibleViewModel, mainActivity: MainActivity, darkmode: MutableState<Boolean>,
    tempbookname: MutableState<String>, counter: MutableState<Boolean>, counters: MutableState<Int>,
    tempbooknumber: MutableState<Int>, bookTitle: MutableState<String>, fonterFamily: MutableState<FontFamily>,
    statuebarColor: Int, marker: mark_viewModel
) = HomeBookList(readName, vm, mainActivity, darkmode, tempbookname, counter, counters, tempbooknumber, bookTitle, fonterFamily, statuebarColor, marker)(this)

/**
 * BookListContent takes boxes, so each argument is wrapped here. bookTitle comes before
 * tempbookname in this list, the reverse of firstPageItems.
 */
fun androidx.compose.foundation.lazy.LazyListScope.otherPageItems(
    readName: List<Book>, vm: BibleViewModel, mainActivity: MainActivity, darkmode: MutableState<Boolean>,
    bookTitle: MutableState<String>, tempbookname: MutableState<String>, counter: MutableState<Boolean>,
    counters: MutableState<Int>, tempbooknumber: MutableState<Int>, fonterFamily: MutableState<FontFamily>,
    statuebarColor: Int, marker: mark_viewModel
) = BookListContent(
    objectRef(readName), objectRef(vm), mainActivity, objectRef(darkmode), objectRef(bookTitle), objectRef(tempbookname),
    objectRef(counter), objectRef(counters), objectRef(tempbooknumber), objectRef(fonterFamily), statuebarColor, objectRef(marker)
)(this)

/**
 * Boxes each argument for SelectBookAction, in that action's own order, which differs from this
 * function's.
 */
fun bookClickAction(
    tempbookname: MutableState<String>, readName: List<Book>, index: Int, counter: MutableState<Boolean>,
    counters: MutableState<Int>, tempbooknumber: MutableState<Int>, bookTitle: MutableState<String>, vm: BibleViewModel
): () -> Unit = SelectBookAction(
    objectRef(bookTitle), objectRef(vm), objectRef(readName), index, objectRef(tempbookname), objectRef(counter),
    objectRef(counters), objectRef(tempbooknumber)
)

// Chapter cell of the grid: click opens the chapter, content shows its number in the cell colour.
@OptIn(ExperimentalMaterialApi::class)
fun HomeGridItemClick(
    mainActivity: MainActivity, ttsIndex: Ref.ObjectRef<MutableState<Int>>, counter: Ref.ObjectRef<MutableState<Boolean>>,
    verseIndex: Ref.ObjectRef<MutableState<Int>>, index: Int, chapernum: Ref.ObjectRef<MutableState<Int>>,
    tempbooknumber: Ref.ObjectRef<MutableState<Int>>, booknum: Ref.ObjectRef<MutableState<Int>>,
    text: Ref.ObjectRef<MutableState<AnnotatedString>>, verModel: Ref.ObjectRef<verse_viewModel>,
    state: Ref.ObjectRef<MutableState<Boolean>>, scope: CoroutineScope, boolean: Ref.ObjectRef<MutableState<Boolean>>,
    verse: Ref.ObjectRef<verse_viewModel>, booknames: ModalBottomSheetState
): () -> Unit = {
    ChapterSelectAction(
        mainActivity, ttsIndex.element, counter.element, verseIndex.element, index, chapernum.element,
        tempbooknumber.element, booknum.element, text.element, verModel.element, state.element, scope,
        boolean.element, verse.element, booknames
    )()
}

fun HomeGridItemCardContent(colorChapterCount: Ref.LongRef, index: Int, fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>): @Composable () -> Unit {
    // The Long is reinterpreted as ULong, the packed colour value Compose's Color stores. It is
    // read once, when this function runs, so later changes to the box do not recolour content
    // already returned.
    val color = Color(colorChapterCount.element.toULong())
    return { ChapterNumberBox(color, index, fonterFamily.element)() }
}

// One page of ShareBottomSheet: the verse over a stock background; a tap shows the next background.
@Composable
fun ShareVersePage(verse: verse, index: MutableState<Int>) {
    // Uses utils.activity's provider, so it gets the same BibleViewModel instance as home when
    // that is the same activity.
    val bookName = ViewModelProvider(utils.activity).get(BibleViewModel::class.java).getBookname(verse.book_num)
    Box(
        Modifier.fillMaxSize().clickable {
            // Wraps around: with 5 backgrounds, a tap on index 4 shows index 0.
            index.value = (index.value + 1) % utils.verseBackground.size
            // Sets the onetimeblink preference to true on every tap.
            utils.sharedHelper.putBoolean(utils.activity, "onetimeblink", true)
        },
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the background to the page, ignoring its aspect ratio.
        Image(
            painter = painterResource(id = utils.verseBackground[index.value]), contentDescription = "background",
            contentScale = ContentScale.FillBounds, modifier = Modifier.fillMaxSize()
        )
        // Chapter and verse are shown one-based: chapter_num 0 with verse_num 9 reads 1 : 10.
        Text(
            "${verse.content}\n\n$bookName ${verse.chapter_num + 1} : ${verse.verse_num + 1}",
            Modifier.padding(30.dp), color = Color.White, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
        )
    }
}
