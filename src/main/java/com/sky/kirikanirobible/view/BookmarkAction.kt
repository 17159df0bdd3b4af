/*
 * Works as a no-argument click callback that bookmarks the selected verse. It sets three shared
 * Boolean states, builds a Bookmarks row from the current book, chapter and verse, and stamps that
 * row with the current time in milliseconds. It then hands the row to the bookmark view model for
 * insertion.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.Bookmarks
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import java.util.Calendar
import kotlin.jvm.internal.Ref

class BookmarkAction(
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val Bookmark_Alert: Ref.ObjectRef<MutableState<Boolean>>,
    private val Bookmark_button: Ref.ObjectRef<MutableState<Boolean>>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val BookmarkObj: Ref.ObjectRef<Bookmark_viewModel>
) : Function0<Unit> {
  override fun invoke() {
    // Each holder is read through its Ref element when the click runs, so a holder that is
    // replaced after construction is still the one updated.
    adchanger.element.value = false
    val calendar: Calendar = Calendar.getInstance()
    Bookmark_Alert.element.value = true
    Bookmark_button.element.value = true
    var temp: Bookmarks =
        Bookmarks(
            id = 0,
            bookId = booknum.value,
            chapter = chapernum.value,
            verse = verseIndex.value,
            datetime = calendar.timeInMillis)
    BookmarkObj.element.insertBookmark(temp)
  }
}
