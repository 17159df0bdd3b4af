/*
 * Stores the date of the note at the fixed index in the shared date state, then sets the delete
 * flag, so the date is in place before the flag goes up.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.Entity.roomEntity.calendar_notes

import kotlin.jvm.internal.Ref

class SetDateAndDelete(
    private val dater: Ref.ObjectRef<MutableState<Int>>,
    private val allvaluegetter: Ref.ObjectRef<ArrayList<calendar_notes>>,
    private val index: Int,
    private val delete: Ref.ObjectRef<MutableState<Boolean>>,
) : Function0<Unit> {
    override fun invoke() {
        dater.element.value = allvaluegetter.element[index].date
        delete.element.value = true
    }
}
