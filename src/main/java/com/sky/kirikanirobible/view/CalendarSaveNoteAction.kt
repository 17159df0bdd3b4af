/*
 * Builds a dated note from the shared calendar state and checks the title and description. It then
 * either updates the note already stored for that day or inserts a new one through the view model.
 * Each failing check only shows a short toast and leaves all state unchanged. Only a successful
 * save clears both text fields and the alert flag.
 */
package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel
import java.util.Calendar

internal class CalendarSaveNoteAction(
    private var monthlist: List<String>,
    private var month: MutableState<String>,
    private var festivalYear: MutableState<Int>,
    private var dater: MutableState<Int>,
    private var calendarTitle: MutableState<String>,
    private var calendarNoter: MutableState<String>,
    private val mainActivity: MainActivity,
    private  var calendarNote: calendar_note_viewModel,
    private var alertDisplayer: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so the month's first three letters are looked up in
        // monthlist. If monthlist starts at "Jan", then "March" gives "Mar" and index 2. The time
        // of day stays at the current time.
        calendar.set(Calendar.MONTH, monthlist.indexOf(month.value.substring(0, 3)))
        calendar.set(Calendar.YEAR, festivalYear.value)
        calendar.set(Calendar.DAY_OF_MONTH, dater.value)

        val calendarNotes = calendar_notes(
            0,
            dater.value,
            month.value,
            festivalYear.value,

            calendarTitle.value,

            calendarNoter.value.trim(),
            calendar.timeInMillis
        )
        // The record above is built first but used only if every check passes. Checks stop at the
        // first failure. The stored description is trimmed, while these checks test the untrimmed
        // text.
        if (calendarNoter.value.isNullOrEmpty()) {
            Toast.makeText(mainActivity, "Please enter description", Toast.LENGTH_SHORT).show()

        } else if (calendarTitle.value.isNullOrEmpty()) {
            Toast.makeText(mainActivity, "Please enter title", Toast.LENGTH_SHORT).show()

        } else if (calendarNoter.value.startsWith("\n")) {

            Toast.makeText(
                mainActivity,
                "Remove line at starting Description",
                Toast.LENGTH_SHORT
            )
                .show()

        } else if (calendarNoter.value.startsWith(" ")) {
            Toast.makeText(
                mainActivity,
                "Please Remove Empty Space in  description  at Start",
                Toast.LENGTH_SHORT
            ).show()

        } else if (calendarTitle.value.startsWith(" ")) {

            Toast.makeText(
                mainActivity,
                "Please Remove Empty Space in  title  at Start",
                Toast.LENGTH_SHORT
            ).show()

        } else {
            // An existing note for the same day, month and year is overwritten rather than
            // duplicated. This path passes the untrimmed description.
            if (calendarNote.check_note(dater.value, month.value, festivalYear.value)) {
                calendarNote.update_note(
                    dater.value,
                    month.value,
                    festivalYear.value,
                    calendarNoter.value,calendarTitle.value
                )

            } else {
                calendarNote.insertdata(calendarNotes)
            }

            alertDisplayer.value = false
            calendarNoter.value = ""
            calendarTitle.value = ""
        }
    }
}
