package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

internal class NoteSelectAction(private val alertDisplayer: Ref.ObjectRef<MutableState<Boolean>?>, private val dater: Ref.ObjectRef<MutableState<Int>?>, private val allValueGetter: Ref.ObjectRef<ArrayList<calendar_notes?>?>, private val index: Int, private val month: Ref.ObjectRef<MutableState<String>?>, private val festivalYear: Ref.ObjectRef<MutableState<Int>?>, private val calendarNoter: Ref.ObjectRef<MutableState<String>?>, private val calendarNote: Ref.ObjectRef<calendar_note_viewModel?>, private val calendarTitle: Ref.ObjectRef<MutableState<String>?>) :
    Function0<Unit> {
    /**
     * Raises the alert, then copies the chosen note's date, month and year into shared state.
     * Every ref and the entry at index must be non-null, and index must be in range, or this
     * throws.
     */
    override fun invoke() {
        alertDisplayer.element!!.value = true
        dater.element!!.value = allValueGetter.element!![index]!!.date
        month.element!!.value = allValueGetter.element!![index]!!.month
        festivalYear.element!!.value = allValueGetter.element!![index]!!.year
        // The note text is looked up by date, month and year, not by list position.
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
