/*
 * Builds a no-argument callback that opens a note alert and loads the chosen note's fields into
 * shared states. The private constructor stores a lambda, and invoke runs it, so nothing happens
 * until the callback fires. The first public constructor reads a calendar note from a ref-held
 * list, copies its date, month and year, and fetches the note text and title from the view model.
 * The second constructor copies book, chapter and verse numbers from a library note.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

// One select action per call shape: a calendar note and a library note.
internal class NoteSelectAction private constructor(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()

    /**
     * The list is read through the ref when invoked, so a list replaced after construction is the
     * one indexed; an out-of-range index or a null entry throws.
     */
    constructor(alertDisplayer: Ref.ObjectRef<MutableState<Boolean>?>, dater: Ref.ObjectRef<MutableState<Int>?>, allValueGetter: Ref.ObjectRef<ArrayList<calendar_notes?>?>, index: Int, month: Ref.ObjectRef<MutableState<String>?>, festivalYear: Ref.ObjectRef<MutableState<Int>?>, calendarNoter: Ref.ObjectRef<MutableState<String>?>, calendarNote: Ref.ObjectRef<calendar_note_viewModel?>, calendarTitle: Ref.ObjectRef<MutableState<String>?>) : this({
        alertDisplayer.element!!.value = true
        dater.element!!.value = allValueGetter.element!![index]!!.date
        month.element!!.value = allValueGetter.element!![index]!!.month
        festivalYear.element!!.value = allValueGetter.element!![index]!!.year
        // The lookup uses the list entry's date, month and year, not the states just set.
        calendarNoter.element!!.value =
            calendarNote.element!!.getnote(
                allValueGetter.element!![index]!!.date,
                allValueGetter.element!![index]!!.month,
                allValueGetter.element!![index]!!.year
            )
        calendarTitle.element!!.value =
            calendarNote.element!!.gettitle(
                allValueGetter.element!![index]!!.date,
                allValueGetter.element!![index]!!.month,
                allValueGetter.element!![index]!!.year
            )
    })

    /**
     * Works on the list object passed in, and checks the index only when invoked.
     */
    constructor(
        noteAlertState: MutableState<Boolean>,
        booknum: MutableState<Int>,
        noteLiveData: List<NoteEntity>,
        index: Int,
        chapternum: MutableState<Int>,
        versenum: MutableState<Int>
    ) : this({
        noteAlertState.value = true
        booknum.value = noteLiveData[index].booknum
        chapternum.value = noteLiveData[index].chapternum
        versenum.value = noteLiveData[index].versenum
        // Logs the copied numbers to the console.
        println(" values  " + noteLiveData[index].booknum + " " + noteLiveData[index].chapternum + " " + noteLiveData[index].versenum)
    })
}
