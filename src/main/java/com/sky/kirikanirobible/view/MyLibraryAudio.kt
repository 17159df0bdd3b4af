/*
 * Builds the My Library audio list: each downloaded file becomes a card titled with a book name
 * and chapter parsed from its file name. Tapping a card writes the book, chapter and path into
 * caller-owned MutableState and opens the modal bottom sheet. The delete icon only writes the path
 * and raises the deletefile flag, so the caller that reads these states does the rest.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.BibleViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The audio player sheet of My Library rests expanded or hidden.
val bottomSheetStateChange: (ModalBottomSheetValue) -> Boolean = { it != ModalBottomSheetValue.HalfExpanded }

suspend fun closePlayer(bottomSheetState: ModalBottomSheetState) =
    HideBottomSheetAction(Ref.ObjectRef<ModalBottomSheetState>().also { it.element = bottomSheetState })

// Rows of the Audio's tab: the chapters downloaded by the audio Bible (<app>_<book>_<chapter>.mp3, 0-based).
fun LazyListScope.audioItems(
    listofallaudiodownloaded: MutableState<Array<File>?>,
    bookNumfordelete: MutableState<Int>,
    chapterfordelete: MutableState<Int>,
    coroutineScope: CoroutineScope,
    filepathselected: MutableState<String>,
    mainActivity: MainActivity,
    bottomSheetState: ModalBottomSheetState,
    bibleviewmodel: BibleViewModel,
    deletefile: MutableState<Boolean>
) {
    // A null array renders no rows. The sort compares name strings, so "a_1_10.mp3" comes before
    // "a_1_2.mp3".
    items(listofallaudiodownloaded.value.orEmpty().sortedBy { it.name }) { file ->
        val parts = file.nameWithoutExtension.split("_")
        // The book is the second-to-last underscore part. For a name with no underscore, index -1
        // gives null, and like any non-number it falls back to 0.
        val book = parts.getOrNull(parts.size - 2)?.toIntOrNull() ?: 0
        // For example, "app_3_4.mp3" gives the parts [app, 3, 4], so book 3 and chapter 4, and the
        // title becomes getBookname(3) + " 5".
        val chapter = parts.lastOrNull()?.toIntOrNull() ?: 0
        val title = bibleviewmodel.getBookname(book) + " " + (chapter + 1)
        Card(Modifier.fillMaxWidth().padding(8.dp).clickable {
            bookNumfordelete.value = book
            // The chapter is stored 1-based, while the book stays as the parsed 0-based number.
            chapterfordelete.value = chapter + 1
            filepathselected.value = file.path
            // show() suspends while the sheet animates, so it has to run in the supplied scope
            // rather than in the click callback.
            coroutineScope.launch { bottomSheetState.show() }
        }) {
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(R.drawable.play), contentDescription = "Play $title", modifier = Modifier.size(24.dp))
                Text(title, Modifier.weight(1f).padding(start = 12.dp), fontWeight = FontWeight.Bold)
                Icon(painterResource(R.drawable.ic_baseline_delete_24), contentDescription = "Delete $title",
                    modifier = Modifier.size(24.dp).clickable {
                        // Only the path and the flag are set here. The book and chapter states
                        // keep whatever the last card tap wrote.
                        filepathselected.value = file.path
                        deletefile.value = true
                    })
            }
        }
    }
}
