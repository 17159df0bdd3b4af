/*
 * Opens the note dialog for one saved note. It sets the dialog flag, copies that note's date,
 * month and year into the shared states, and then asks the view model for the note text and title
 * using those same three values as keys.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel

import kotlin.jvm.internal.Ref

class OpenNoteEditor(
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
        // The index is fixed when the callback is created, but the list is read on each click. The
        // index must still be inside the list at that moment, or the ArrayList lookup throws.
        dater.element.value = allvaluegetter.element[index].date
        month.element.value = allvaluegetter.element[index].month
        festivalYear.element.value = allvaluegetter.element[index].year
        // The text and title are looked up by date, month and year, not by list position, so the
        // view model's answer depends only on those three values.
        calendarNoter.element.value = calendarNote.element.getnote(allvaluegetter.element[index].date, allvaluegetter.element[index].month, allvaluegetter.element[index].year)
        calendarTitle.element.value = calendarNote.element.gettitle(allvaluegetter.element[index].date, allvaluegetter.element[index].month, allvaluegetter.element[index].year)
    }
}
