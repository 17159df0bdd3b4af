/*
 * Click callback that removes the bookmark on the selected verse. It resets shared selection and
 * button states and shows a short toast on the activity. It then asks the bookmark view model to
 * delete the entry by book, chapter and verse.
 */
package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.Bookmarks
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import java.util.Calendar
import kotlin.jvm.internal.Ref

class UnbookmarkAction(
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val Bookmark_button: Ref.ObjectRef<MutableState<Boolean>>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val mainActivity: MainActivity,
    private val BookmarkObj: Ref.ObjectRef<Bookmark_viewModel>
) : Function0<Unit> {
  override fun invoke() {
    adchanger.element.value = false
    // The text-click checker is reset to -1 through its Ref holder at the moment of the click.
    textClickChecker.element.value = -1
    val calendar: Calendar = Calendar.getInstance()
    Bookmark_button.element.value = false
    Bookmarks(
        id = 0,
        bookId = booknum.value,
        chapter = chapernum.value,
        verse = verseIndex.value,
        datetime = calendar.timeInMillis)
    // The toast is shown before the delete call, so it appears whatever that call then does.
    Toast.makeText(mainActivity, "UnBookmark Successfully. ", Toast.LENGTH_SHORT).show()
    // Deletion is keyed on the book, chapter and verse read at click time, not on a row id.
    BookmarkObj.element.deleteBookmark(
        bookId = booknum.value, chapter = chapernum.value, verse = verseIndex.value)
  }
}
