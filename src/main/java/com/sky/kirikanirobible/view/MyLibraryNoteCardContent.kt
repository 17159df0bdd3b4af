/*
 * Returns a composable lambda that renders the note at index in noteLiveData: a header with a
 * 1-based reference and a delete button, then the verse text, the note and three action buttons.
 * The Ref holders are read through .element only when the lambda runs, so the current font and
 * selection states are picked up at composition. Every button handler is built from the same note
 * list and index, so index must be valid there or the first lookup throws.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

// Body of one note card in My Library: reference, verse, note, delete, Copy / Read / Share.
fun MyLibraryNoteCardContent(
    verModel: verse_viewModel,
    noteLiveData: List<NoteEntity>,
    index: Int,
    fonterFamily: Ref.ObjectRef<MutableState<FontFamily?>>,
    noteAlertState: MutableState<Boolean>,
    booknum: Ref.ObjectRef<MutableState<Int>>,
    chapternum: Ref.ObjectRef<MutableState<Int>>,
    versenum: Ref.ObjectRef<MutableState<Int>>,
    colorList: Ref.ObjectRef<List<Color>>,
    colorIndex: Ref.IntRef,
    bibleViewModels: BibleViewModel,
    noter: Note_viewModel,
    mainActivity: MainActivity,
    clipboardManager: ClipboardManager,
    navController: NavHostController
): @Composable () -> Unit = {
    val note = noteLiveData[index]
    val reference = bibleViewModels.getBookname(note.booknum) + " " + (note.chapternum + 1) + " : " + (note.versenum + 1)
    val content = verModel.getverse(note.booknum, note.chapternum, note.versenum)
    Column(modifier = Modifier.padding(10.dp)) {
        // The reference takes the row's spare width through weight(1f), which keeps the delete
        // circle at the right edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(reference, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, fontFamily = fonterFamily.element.value)
            // The click handler receives the booknum, chapternum and versenum MutableState holders
            // themselves, not their values, together with the list, the index and the alert flag.
            Box(
                modifier = Modifier
                    .background(Color.White, CircleShape)
                    .padding(5.dp)
                    .semantics { contentDescription = "Delete note" }
                    .clickable(onClick = NoteSelectAction(noteAlertState, booknum.element, noteLiveData, index, chapternum.element, versenum.element))
            ) {
                // MyLibraryDeleteIcon returns a composable lambda, and the trailing () invokes it
                // at once inside the Box.
                MyLibraryDeleteIcon(colorList, colorIndex)()
            }
        }
        // The verse text comes from verModel.getverse with the note's stored 0-based book, chapter
        // and verse numbers.
        Text(content, modifier = Modifier.padding(top = 5.dp), fontFamily = fonterFamily.element.value)
        Text(note.note, modifier = Modifier.padding(top = 5.dp), fontWeight = FontWeight.Bold, fontFamily = fonterFamily.element.value)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            val colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            // The copied text joins the reference, verse and note with blank lines between them,
            // for example "Book 1 : 5", then the verse, then the note.
            Button(onClick = MyLibraryCopyAction(mainActivity, clipboardManager, libraryTextRef("$reference\n\n$content\n\n${note.note}")), colors = colors) {
                // The label factories return lambdas that take the RowScope, so the Button's
                // receiver is passed as this.
                MyLibraryCopyLabel(fonterFamily)(this)
            }
            // The Read handler receives the note list, index, navController and BibleViewModel.
            Button(onClick = MyLibraryOpenNoteAction(mainActivity, noteLiveData, index, navController, bibleViewModels), colors = colors) {
                MyLibraryReadLabel(fonterFamily)(this)
            }
            // The Share handler receives the note list and index together with both view models.
            Button(onClick = MyLibraryShareNoteAction(bibleViewModels, noteLiveData, index, verModel, mainActivity), colors = colors) {
                MyLibraryShareLabel(fonterFamily)(this)
            }
        }
    }
}
