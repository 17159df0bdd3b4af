package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity

internal class NoteSelectAction(
    private val noteAlertState: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val noteLiveData: List<NoteEntity>,
    private val index: Int,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>
) : () -> Unit {
    /**
     * Opens the note dialog and records the note's book, chapter and verse. index must be a valid
     * position in noteLiveData.
     */
    override fun invoke() {
        noteAlertState.value = true
        booknum.value = noteLiveData[index].booknum
        chapternum.value = noteLiveData[index].chapternum
        versenum.value = noteLiveData[index].versenum
        println(" values  " + noteLiveData[index].booknum + " " + noteLiveData[index].chapternum + " " + noteLiveData[index].versenum)
    }
}
