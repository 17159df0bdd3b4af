/*
 * Deletes the note for the selected day, month name and year through the view model, then sets the
 * shared alert flag to false.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel

internal class CalendarDeleteNoteAction(
    private var calendarNote: calendar_note_viewModel,
    private var dater: MutableState<Int>,
    private var month: MutableState<String>,
    private var festivalYear: MutableState<Int>,
    private var alertDisplayer: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {

        calendarNote.delete_note(dater.value, month.value, festivalYear.value)
        alertDisplayer.value = false

    }
}
