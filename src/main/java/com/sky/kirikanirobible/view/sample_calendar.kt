/*
 * Renders the festival calendar screen. One selected month and year drive three swipeable pages (a
 * day grid, that month's festivals and that month's notes) plus three dialogs for festival
 * details, note editing and note deletion. sample_calendar keeps all screen state in remembered
 * MutableStates and hands many of them to small helper functions through Ref holders, so a
 * helper's write to a state's value recomposes this screen. Festivals come from getfestival,
 * called with the month number and year. Notes come from the observed allnotes and are filtered by
 * month name and year on every composition.
 */
package com.sky.kirikanirobible.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowLeft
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.Entity.roomEntity.local_festival_srorage
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

// Set once a month has been picked from the month popup.
var filterEnable = false

// Weekday name of a "d-M-yyyy" date, e.g. "1-1-2025" gives "Wednesday".
fun getday(date: String): String =
    SimpleDateFormat("EEEE", Locale.ENGLISH).format(SimpleDateFormat("d-M-yyyy", Locale.ENGLISH).parse(date)!!)

/**
 * Opens the festival dialog for index it. The index is written before the flag, and
 * sample_calendar shows the dialog only while that index is below the festival count. Both refs
 * must hold non-null states, since !! throws otherwise.
 */
fun CalendarItemClick(
    popupFestival: Ref.ObjectRef<MutableState<Boolean>?>,
    monthFestivalList: Ref.ObjectRef<MutableList<local_festival_srorage>?>,
    it: Int,
    monthList: Ref.ObjectRef<MutableList<String>?>,
    festivalIndexGetter: Ref.ObjectRef<MutableState<Int>?>
) {
    festivalIndexGetter.element!!.value = it
    popupFestival.element!!.value = true
}

/**
 * Unwraps the refs for CalendarDayCell. blackColor stores Color.value bits as a Long, and toULong
 * turns them back into the same Color, so a ref set from Color.White yields white again.
 */
@Composable
fun CalendarItemContent(
    randomColor: Ref.ObjectRef<ArrayList<String>?>,
    monthFestivalList: Ref.ObjectRef<MutableList<local_festival_srorage>?>,
    it: Int,
    blackColor: Ref.LongRef
) {
    CalendarDayCell(randomColor.element!!, monthFestivalList.element!!, it, Color(blackColor.element.toULong()))
}

/**
 * Makes the same two writes as CalendarItemClick, for refs that are typed non-null.
 */
fun setFestivalIndex(
    monthFestivalList: Ref.ObjectRef<List<local_festival_srorage>>,
    index: Int,
    popupFestival: Ref.ObjectRef<MutableState<Boolean>>,
    festivalIndexGetter: Ref.ObjectRef<MutableState<Int>>
) {
    festivalIndexGetter.element.value = index
    popupFestival.element.value = true
}

/**
 * Returns a composable lambda instead of composing directly. The refs themselves go to
 * SampleCalendarContent, so their elements are read when it composes, not when this function is
 * called.
 */
fun FestivalCardContent(
    randomColor: Ref.ObjectRef<ArrayList<String>>,
    monthFestivalList: Ref.ObjectRef<List<local_festival_srorage>>,
    index: Int,
    blackColor: Ref.LongRef
): @Composable () -> Unit = {
    SampleCalendarContent(monthFestivalList, index, randomColor, blackColor)
}

/**
 * Builds the content lambda for one notes-grid cell from index. currentDate is a single shared
 * ref, overwritten with each note's timeMillis just before that card formats it, so the time shown
 * belongs to the card being composed. Tapping the card goes to OpenNoteEditor, and tapping the
 * delete icon goes to SetDateAndDelete with the same index.
 */
fun NotesItemContent(
    allvaluegetter: Ref.ObjectRef<ArrayList<calendar_notes>>,
    monthlist: Ref.ObjectRef<List<String>>,
    formatter12: SimpleDateFormat,
    cardColor: Ref.LongRef,
    delete: Ref.ObjectRef<MutableState<Boolean>>,
    alertDisplayer: Ref.ObjectRef<MutableState<Boolean>>,
    dater: Ref.ObjectRef<MutableState<Int>>,
    month: Ref.ObjectRef<MutableState<String>>,
    festivalYear: Ref.ObjectRef<MutableState<Int>>,
    calendarNoter: Ref.ObjectRef<MutableState<String>>,
    calendarNote: Ref.ObjectRef<calendar_note_viewModel>,
    calendarTitle: Ref.ObjectRef<MutableState<String>>,
    currentDate: Ref.ObjectRef<Date>,
    blackColor: Ref.LongRef,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val note = allvaluegetter.element[index]
    currentDate.element = Date(note.timeMillis)
    val textColor = Color(blackColor.element.toULong())
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clickable(onClick = OpenNoteEditor(alertDisplayer, dater, allvaluegetter, index, month, festivalYear, calendarNoter, calendarNote, calendarTitle)),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color(cardColor.element.toULong()),
        elevation = 10.dp
    ) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // formatter12 uses "hh:mm a", so a note saved at 14:05 shows 02:05 PM after the
                // day, month name and year.
                Text("${note.date} ${note.month} ${note.year}  ${formatter12.format(currentDate.element)}", color = textColor, fontSize = 12.sp)
                Text(note.title, color = textColor, fontWeight = FontWeight.Bold)
                Text(note.note, color = textColor, maxLines = 2)
            }
            // The icon's own clickable takes the tap, so pressing it runs SetDateAndDelete and not
            // the card's editor.
            Icon(
                Icons.Default.Delete, "Delete note", tint = textColor,
                modifier = Modifier.clickable(onClick = SetDateAndDelete(dater, allvaluegetter, index, delete))
            )
        }
    }
}

/**
 * Only hides the prompt; no note is removed.
 */
fun DeleteNotePromptCancel(delete: MutableState<Boolean>) {
    delete.value = false
}

/**
 * Deletion is addressed by day, month name and year, not by an id. dater, month and festivalYear
 * must therefore still hold the chosen note's date when Delete is confirmed. The prompt closes
 * afterwards.
 */
fun DeleteNotePromptConfirm(
    delete: MutableState<Boolean>,
    calendarNote: calendar_note_viewModel,
    dater: MutableState<Int>,
    month: MutableState<String>,
    festivalYear: MutableState<Int>
) {
    calendarNote.delete_note(dater.value, month.value, festivalYear.value)
    delete.value = false
}

@Composable
fun DeleteNotePromptCardContent(statusBarColor: Int) {
    Text("Delete", color = Color.White, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun sample_calendar(mainActivity: MainActivity, navController: NavHostController) {
    // The bar colour is black in dark mode, otherwise the stored theme string, or #3e54af when
    // none is stored. A stored theme must be a colour that parseColor accepts, or it throws.
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val statusBarColor = if (dark) android.graphics.Color.parseColor("#000000")
    else if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) android.graphics.Color.parseColor("#3e54af")
    else android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
    // The provider is scoped to mainActivity, so this screen gets the activity's
    // calendar_note_viewModel instance instead of a new one on each composition.
    val calendarNote = ViewModelProvider(mainActivity).get(calendar_note_viewModel::class.java)

    val monthList = remember {
        mutableListOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")
    }
    // Three-letter forms, e.g. "January" becomes "Jan".
    val monthlist = remember { monthList.map { it.substring(0, 3) } }
    val monthDate = remember { SimpleDateFormat("MMMM", Locale.ENGLISH) }
    val dayOfTheWeek = remember { SimpleDateFormat("EEEE", Locale.ENGLISH) }
    val formatter12 = remember { SimpleDateFormat("hh:mm a", Locale.ENGLISH) }
    // Pinned to the 1st so that DAY_OF_WEEK below gives the weekday the month starts on.
    val calendar = remember { mutableStateOf(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }) }
    // Holds the last day minus one, e.g. 30 for a 31-day month; the grid adds the one back when it
    // creates the day cells.
    val days = remember { mutableStateOf(calendar.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1) }
    // Full English month name with the same spelling as monthList, since getfestival's month
    // number comes from monthList.indexOf and notes are matched on this string.
    val month = remember { mutableStateOf(monthDate.format(calendar.value.timeInMillis)) }
    val festivalYear = remember { mutableStateOf(calendar.value.get(Calendar.YEAR)) }
    // Calendar numbers Sunday as 1 through Saturday as 7. A month starting on Wednesday gives 4,
    // and the grid pads 3 blank cells under Sun, Mon and Tue.
    val daystartwith = remember { mutableStateOf(calendar.value.get(Calendar.DAY_OF_WEEK)) }
    val popup = remember { mutableStateOf(false) }
    val monthPopupMode = remember { mutableStateOf("MonthOff") }
    val popupFestival = remember { mutableStateOf(false) }
    val festivalIndexGetter = remember { mutableStateOf(0) }
    val alertDisplayer = remember { mutableStateOf(false) }
    val delete = remember { mutableStateOf(false) }
    // Starts at today's day of the month; day-cell taps overwrite it.
    val dater = remember { mutableStateOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) }
    val calendarTitle = remember { mutableStateOf("") }
    val calendarNoter = remember { mutableStateOf("") }
    val randomColor = remember { arrayListOf("#F44336", "#4CAF50", "#2196F3", "#9C27B0", "#FF9800") }
    // Not remembered: both colours are rebuilt from dark on each composition. They are kept as
    // Color.value bits in a Long and restored with toULong wherever they are drawn.
    val cardColor = Ref.LongRef().apply { element = (if (dark) Color.DarkGray else Color.White).value.toLong() }
    val blackColor = Ref.LongRef().apply { element = (if (dark) Color.White else Color.Black).value.toLong() }
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()

    // Queried again only when month or year changes. The month number is 1-based, so "March" gives
    // index 2 + 1 = 3.
    val monthFestivalList = remember(month.value, festivalYear.value) {
        calendarNote.getfestival(monthList.indexOf(month.value) + 1, festivalYear.value)
    }
    // Starts as an empty list and recomposes the screen whenever allnotes emits.
    val allnotes = calendarNote.allnotes.observeAsState(emptyList()).value
    // Rebuilt on every composition from the observed notes, keeping only those whose month name
    // and year match the selection.
    val allvaluegetter = ArrayList(allnotes.filter { it.month == month.value && it.year == festivalYear.value })

    // These holders are passed both to the day grid's editor call and to the notes grid, so both
    // paths reach the same holders for the dialog, date and text.
    val alertRef = objectRef(alertDisplayer)
    val daterRef = objectRef(dater)
    val notesRef = objectRef(allvaluegetter)
    val monthRef = objectRef(month)
    val yearRef = objectRef(festivalYear)
    val noterRef = objectRef(calendarNoter)
    val noteVmRef = objectRef(calendarNote)
    val titleRef = objectRef(calendarTitle)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (dark) Color.Black else Color.White)
    ) {
        TopAppBar(backgroundColor = Color(statusBarColor)) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Back goes home only when utils.menuandhomescreen is exactly
                            // "HomeScreen". Any other value, including the empty default, opens
                            // the menu screen.
                            if (utils.menuandhomescreen == "HomeScreen") {
                                navController.navigate(Screen.home.route + "/null /null /null /null", SampleCalendarBackArrowNavigate(navController))
                            } else {
                                navController.navigate(Screen.menuscreen.route)
                            }
                        },
                    tint = Color.White
                )
                Text(
                    text = "Festival Calendar",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Row(modifier = Modifier.fillMaxWidth().height(50.dp)) {
            // Tab i maps to pager page i. The highlight follows pagerState.currentPage, so swiping
            // between pages moves it too.
            listOf("Calendar", "Festivals", "Notes").forEachIndexed { i, name ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                        .background(if (pagerState.currentPage == i) Color(statusBarColor) else Color.Gray)
                        .clickable(onClick = CalendarTapRowAction(scope, pagerState, i)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(name, color = Color.White)
                }
            }
        }
        Box {
            Text(
                "${month.value} ${festivalYear.value}",
                modifier = Modifier
                    .padding(10.dp)
                    .clickable {
                        // Tapping the month and year heading opens the month dropdown and sets the
                        // popup mode to "MonthOn".
                        monthPopupMode.value = "MonthOn"
                        popup.value = true
                    },
                color = Color(blackColor.element.toULong()),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Dismissing without a pick resets the mode and closes the menu; the month stays
            // unchanged.
            DropdownMenu(expanded = popup.value, onDismissRequest = {
                monthPopupMode.value = "MonthOff"
                popup.value = false
            }) {
                // Each item hands its 0-based month index to CalendarMonthClick, together with
                // refs to the calendar, day count, month, year, start weekday and popup states.
                monthList.forEachIndexed { index, name ->
                    DropdownMenuItem(
                        onClick = CalendarMonthClick(objectRef(calendar), index, objectRef(days), monthRef, monthDate, yearRef, objectRef(daystartwith), objectRef(dayOfTheWeek), objectRef(monthPopupMode), objectRef(popup))
                    ) { Text(name) }
                }
            }
        }
        // Page 0 is the day grid, page 1 the festivals, and page 2, reached through else, the
        // notes.
        HorizontalPager(count = 3, state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                0 -> Column(modifier = Modifier.fillMaxSize()) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The header starts on Sunday to match the DAY_OF_WEEK numbering used for
                        // the leading blanks.
                        listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat").forEach {
                            Text(it, modifier = Modifier.weight(1f), textAlign = TextAlign.Center, color = Color(blackColor.element.toULong()))
                        }
                    }
                    LazyVerticalGrid(columns = GridCells.Fixed(7)) {
                        items(daystartwith.value - 1) { }
                        // d runs from 0 to days, so the day labels run from 1 to the month's
                        // length.
                        items(days.value + 1) { d ->
                            val day = d + 1
                            // Index of the first matching note in the filtered list, or -1 if
                            // there is none. A day with a note gets a 2 dp border, and a second
                            // note on the same day cannot be reached from this cell.
                            val noteIndex = allvaluegetter.indexOfFirst { it.date == day }
                            Box(
                                modifier = Modifier
                                    .padding(3.dp)
                                    .height(45.dp)
                                    .background(
                                        if (monthFestivalList.any { it.date == day }) Color(android.graphics.Color.parseColor(randomColor[0]))
                                        else Color(cardColor.element.toULong()),
                                        RoundedCornerShape(8.dp)
                                    )
                                    .border(if (noteIndex >= 0) 2.dp else 0.dp, Color(statusBarColor), RoundedCornerShape(8.dp))
                                    .clickable {
                                        // OpenNoteEditorFromDay returns a function that is invoked
                                        // right away. A day without a note clears the title and
                                        // description before opening the dialog, so text from an
                                        // earlier edit does not carry over.
                                        if (noteIndex >= 0) {
                                            OpenNoteEditorFromDay(alertRef, daterRef, notesRef, noteIndex, monthRef, yearRef, noterRef, noteVmRef, titleRef)()
                                        } else {
                                            dater.value = day
                                            calendarTitle.value = ""
                                            calendarNoter.value = ""
                                            alertDisplayer.value = true
                                        }
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text("$day", color = Color(blackColor.element.toULong()))
                            }
                        }
                    }
                }

                // Uses a two-column grid only on large screens with at least one festival; phones
                // and months without festivals use the list.
                1 -> if (utils.isTabDevice(mainActivity) && monthFestivalList.isNotEmpty()) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2), modifier = Modifier.fillMaxSize(),
                        content = FestivalGridContent(objectRef(monthFestivalList), cardColor, objectRef(popupFestival), objectRef(festivalIndexGetter), objectRef(randomColor), blackColor)
                    )
                } else {
                    // toMutableList passes a new copy, so changes to that list do not reach
                    // monthFestivalList.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        content = CalendarLazyColumnContent(
                            cardColor, objectRef<MutableList<local_festival_srorage>?>(monthFestivalList.toMutableList()), objectRef<MutableList<String>?>(monthList),
                            objectRef<MutableState<Boolean>?>(popupFestival), objectRef<MutableState<Int>?>(festivalIndexGetter), objectRef<ArrayList<String>?>(randomColor), blackColor
                        )
                    )
                }

                else -> if (allvaluegetter.isEmpty()) {
                    // Shown when no note matches. The text names only the month, though the filter
                    // also checks the year.
                    Text(
                        "No notes for ${month.value}", modifier = Modifier.fillMaxWidth().padding(20.dp),
                        textAlign = TextAlign.Center, color = Color(blackColor.element.toULong())
                    )
                } else {
                    // One column on phones, two on large screens.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(if (utils.isTabDevice(mainActivity)) 2 else 1), modifier = Modifier.fillMaxSize(),
                        content = NotesGridContent(
                            notesRef, objectRef(monthlist), formatter12, cardColor, objectRef(delete), alertRef, daterRef, monthRef, yearRef,
                            noterRef, noteVmRef, titleRef, objectRef(Date()), blackColor
                        )
                    )
                }
            }
        }
    }

    // Checks the index against the current festival list. After switching to a month with fewer
    // festivals, the stored index may point past the end, and the dialog then stays hidden instead
    // of indexing out of range.
    if (popupFestival.value && festivalIndexGetter.value < monthFestivalList.size) {
        AlertDialog(
            onDismissRequest = { ClosePopupClick(popupFestival)() },
            title = { Text(monthFestivalList[festivalIndexGetter.value].festivel_title, fontWeight = FontWeight.Bold) },
            text = { Text(monthFestivalList[festivalIndexGetter.value].festivel_short_description) },
            confirmButton = {
                TextButton(onClick = { FestivalConfirmClick(monthFestivalList, festivalIndexGetter, navController, popupFestival)() }) { Text("Read More") }
            },
            dismissButton = { TextButton(onClick = { ClosePopupClick(popupFestival)() }) { Text("Close") } }
        )
    }

    // The note dialog edits the date held in dater, month and festivalYear. Its title shows the
    // day number, month name and year, and both fields write straight into the remembered states.
    if (alertDisplayer.value) {
        AlertDialog(
            onDismissRequest = { alertDisplayer.value = false },
            title = { Text("${dater.value} ${month.value} ${festivalYear.value}", fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    OutlinedTextField(value = calendarTitle.value, onValueChange = { calendarTitle.value = it }, label = { Text("Title") })
                    OutlinedTextField(value = calendarNoter.value, onValueChange = { calendarNoter.value = it }, label = { Text("Description") })
                }
            },
            confirmButton = {
                TextButton(
                    onClick = CalendarSaveNoteAction(monthlist, month, festivalYear, dater, calendarTitle, calendarNoter, mainActivity, calendarNote, alertDisplayer)
                ) { Text("Save") }
            },
            dismissButton = {
                Row {
                    // Delete appears only when check_note reports a note for this date, and it is
                    // checked again on each recomposition of the dialog.
                    if (calendarNote.check_note(dater.value, month.value, festivalYear.value)) {
                        TextButton(onClick = CalendarDeleteNoteAction(calendarNote, dater, month, festivalYear, alertDisplayer)) { Text("Delete") }
                    }
                    TextButton(onClick = { alertDisplayer.value = false }) { Text("Cancel") }
                }
            }
        )
    }

    // Confirmation prompt raised through the delete state, which the notes grid receives as a ref.
    if (delete.value) {
        AlertDialog(
            onDismissRequest = { delete.value = false },
            buttons = { DeleteNotePromptContent(statusBarColor, delete, calendarNote, dater, month, festivalYear) },
            shape = RoundedCornerShape(10.dp)
        )
    }

    // System back follows the same routing as the top-bar arrow, with
    // SampleCalendarBackPressNavigate passed as navigate's second argument.
    BackHandler {
        if (utils.menuandhomescreen == "HomeScreen") {
            navController.navigate(Screen.home.route + "/null /null /null /null", SampleCalendarBackPressNavigate(navController))
        } else {
            navController.navigate(Screen.menuscreen.route)
        }
    }
}
