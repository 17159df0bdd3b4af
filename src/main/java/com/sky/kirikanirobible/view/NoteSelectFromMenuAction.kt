/*
 * Runs the same steps as NoteSelectAction's calendar-note constructor, but keeps the inputs as
 * fields. When invoked, it shows the alert and copies the indexed note's date, month and year into
 * states. It then fetches that date's note text and title from the view model. Any unset ref or
 * null list entry throws through `!!`.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

internal class NoteSelectFromMenuAction(private val alertDisplayer: Ref.ObjectRef<MutableState<Boolean>?>, private val dater: Ref.ObjectRef<MutableState<Int>?>, private val allValueGetter: Ref.ObjectRef<ArrayList<calendar_notes?>?>, private val index: Int, private val month: Ref.ObjectRef<MutableState<String>?>, private val festivalYear: Ref.ObjectRef<MutableState<Int>?>, private val calendarNoter: Ref.ObjectRef<MutableState<String>?>, private val calendarNote: Ref.ObjectRef<calendar_note_viewModel?>, private val calendarTitle: Ref.ObjectRef<MutableState<String>?>) :
    Function0<Unit> {
    override fun invoke() {
        // Raises the alert flag before the note fields are filled in.
        alertDisplayer.element!!.value = true
        dater.element!!.value = allValueGetter.element!![index]!!.date
        month.element!!.value = allValueGetter.element!![index]!!.month
        festivalYear.element!!.value = allValueGetter.element!![index]!!.year
        // Both view model lookups use the indexed entry's date, month and year.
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
    }
}
