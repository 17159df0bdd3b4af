/*
 * Fills a lazy grid with one item for each saved calendar note. This class reads only the note
 * list's size and passes every other shared box, such as colours, formatters, flags, the date,
 * month and year states, title, text and view model, to the item content unchanged.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.internal.Ref

class NotesGridContent(
    private val allvaluegetter: Ref.ObjectRef<ArrayList<calendar_notes>>,
    private val monthlist: Ref.ObjectRef<List<String>>,
    private val formatter12: SimpleDateFormat,
    private val cardColor: Ref.LongRef,
    private val delete: Ref.ObjectRef<MutableState<Boolean>>,
    private val alertDisplayer: Ref.ObjectRef<MutableState<Boolean>>,
    private val dater: Ref.ObjectRef<MutableState<Int>>,
    private val month: Ref.ObjectRef<MutableState<String>>,
    private val festivalYear: Ref.ObjectRef<MutableState<Int>>,
    private val calendarNoter: Ref.ObjectRef<MutableState<String>>,
    private val calendarNote: Ref.ObjectRef<calendar_note_viewModel>,
    private val calendarTitle: Ref.ObjectRef<MutableState<String>>,
    private val currentDate: Ref.ObjectRef<Date>,
    private val blackColor: Ref.LongRef,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(LazyVerticalGrid: LazyGridScope) {
        // A single NotesItemContent object serves every item, and the grid gives it each item's
        // index. The count is read when this runs, so an empty note list draws nothing.
        LazyVerticalGrid.items(allvaluegetter.element.size,
            itemContent = NotesItemContent(allvaluegetter, monthlist, formatter12, cardColor, delete, alertDisplayer, dater, month,
                festivalYear, calendarNoter, calendarNote, calendarTitle, currentDate, blackColor))
    }
}
