/*
 * Draws My Library verse cards. VerseCardContent turns one stored highlight into a reference and
 * verse text and passes them to LibraryVerseCard with its delete, read and share actions. Delete
 * removes nothing here: it copies the highlight's book, chapter and verse into the caller's states
 * and raises highliterAlertState. LibraryVerseCard lays out the reference row with its delete
 * icon, the verse text and the Copy / Read / Share buttons, all in the chosen font.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

// Body of one highlight card in My Library: reference, verse, delete, Copy / Read / Share.
@Composable
internal fun VerseCardContent(
    highliterAlertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    liveverseColor: List<versecolorSaver>,
    i: Int,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    verModel: verse_viewModel,
    fonterFamily: MutableState<FontFamily>,
    bibleViewModels: BibleViewModel,
    mainActivity: MainActivity,
    clipboardManager: ClipboardManager,
    navController: NavHostController
) {
    // i must be a valid index into liveverseColor. The Read and Share actions also receive the
    // list and i.
    val item = liveverseColor[i]
    // Chapter and verse are stored 0-based and shown 1-based: chapternum 2 and versenum 15 display
    // as "<book> 3 : 16".
    val reference = bibleViewModels.getBookname(item.booknum) + " " + (item.chapternum + 1) + " : " + (item.versenum + 1)
    // The stored 0-based numbers are passed unchanged, not the +1 display values.
    val content = verModel.getverse(item.booknum, item.chapternum, item.versenum)
    LibraryVerseCard(
        reference, content, "Delete highlight",
        onDelete = {
            booknum.value = item.booknum
            chapternum.value = item.chapternum
            versenum.value = item.versenum
            highliterAlertState.value = true
        },
        onRead = NavigateToVerseAction(mainActivity, liveverseColor, i, navController, bibleViewModels),
        onShare = ShareVerseAction(bibleViewModels, liveverseColor, i, verModel, mainActivity),
        fonterFamily, mainActivity, clipboardManager
    )
}

// One verse card of My Library (bookmarks, highlights): reference, verse, delete, Copy / Read / Share.
@Composable
internal fun LibraryVerseCard(
    reference: String, content: String, deleteLabel: String, onDelete: () -> Unit, onRead: () -> Unit,
    onShare: () -> Unit, fonterFamily: MutableState<FontFamily>, mainActivity: MainActivity, clipboardManager: ClipboardManager
) {
    Column(modifier = Modifier.padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the reference all the width left over, keeping the delete icon at
            // the row's end.
            Text(reference, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, fontFamily = fonterFamily.value)
            // The caller's deleteLabel doubles as the icon's content description.
            Icon(painterResource(R.drawable.ic_baseline_delete_24), deleteLabel, modifier = Modifier.clickable(onClick = onDelete))
        }
        Text(content, modifier = Modifier.padding(top = 5.dp), fontFamily = fonterFamily.value)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // One white colour set is shared by all three buttons.
            val colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            // The copied text is the reference, a blank line, then the verse, e.g. "<book> 3 :
            // 16\n\n<verse>".
            Button(onClick = MyLibraryCopyAction(mainActivity, clipboardManager, libraryTextRef("$reference\n\n$content")), colors = colors) {
                // MyLibraryCopyLabel returns RowScope content, which is called here with the
                // Button's own RowScope.
                MyLibraryCopyLabel(libraryFontRef(fonterFamily))(this)
            }
            Button(onClick = onRead, colors = colors) {
                with(ReadButtonText(fonterFamily)) { invoke() }
            }
            Button(onClick = onShare, colors = colors) {
                with(ShareButtonText(fonterFamily)) { invoke() }
            }
        }
    }
}
