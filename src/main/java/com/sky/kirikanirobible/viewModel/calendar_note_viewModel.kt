/*
 * Stores per-day calendar notes, each addressed by day of month, month and year, and reads the
 * festivals of a month. Note and title lookups return "" when the day has no row, so check_note is
 * what tells an empty note from a missing one.
 */
package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.Entity.roomEntity.local_festival_srorage
import com.sky.kirikanirobible.database.BibleDatabase

class calendar_note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).calendarDao()

    val allnotes: LiveData<List<calendar_notes>> = dao.all()

    fun insertdata(note: calendar_notes) = dao.insert(note)

    fun check_note(date: Int, month: String, year: Int): Boolean = dao.count(date, month, year) > 0

    /**
     * Rewrites both the note and the title of the row found by date, month and year.
     */
    fun update_note(date: Int, month: String, year: Int, note: String, title: String) = dao.update(date, month, year, note, title)

    fun delete_note(date: Int, month: String, year: Int) = dao.delete(date, month, year)

    fun getnote(date: Int, month: String, year: Int): String = dao.note(date, month, year) ?: ""

    fun gettitle(date: Int, month: String, year: Int): String = dao.title(date, month, year) ?: ""

    // Festivals of one month (1-12) of a year.
    fun getfestival(month: Int, year: Int): List<local_festival_srorage> = dao.festivals(month, year)
}
