/*
 * Opens the note dialog from a single saved note. It sets the dialog flag, puts the note's date,
 * month and year into the shared states, and then gets the matching text and title from the view
 * model using those values.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel

import kotlin.jvm.internal.Ref

class OpenNoteEditorFromDay(
    private val alertDisplayer: Ref.ObjectRef<MutableState<Boolean>>,
    private val dater: Ref.ObjectRef<MutableState<Int>>,
    private val allvaluegetter: Ref.ObjectRef<ArrayList<calendar_notes>>,
    private val index: Int,
    private val month: Ref.ObjectRef<MutableState<String>>,
    private val festivalYear: Ref.ObjectRef<MutableState<Int>>,
    private val calendarNoter: Ref.ObjectRef<MutableState<String>>,
    private val calendarNote: Ref.ObjectRef<calendar_note_viewModel>,
    private val calendarTitle: Ref.ObjectRef<MutableState<String>>,
) : Function0<Unit> {
    override fun invoke() {
        alertDisplayer.element.value = true
        // The index is set at construction, but the list is read on every click. If the list has
        // shrunk so the index falls outside it, the ArrayList lookup throws.
        dater.element.value = allvaluegetter.element[index].date
        month.element.value = allvaluegetter.element[index].month
        festivalYear.element.value = allvaluegetter.element[index].year
        // Both view-model calls take the same date, month and year that were just copied, so the
        // text and title belong to the note shown in the states.
        calendarNoter.element.value = calendarNote.element.getnote(allvaluegetter.element[index].date, allvaluegetter.element[index].month, allvaluegetter.element[index].year)
        calendarTitle.element.value = calendarNote.element.gettitle(allvaluegetter.element[index].date, allvaluegetter.element[index].month, allvaluegetter.element[index].year)
    }
}
