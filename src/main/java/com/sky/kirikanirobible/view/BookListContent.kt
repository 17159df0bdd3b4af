/*
 * Serves as the content of a lazy list: being a (LazyListScope) -> Unit, it can be passed wherever
 * such a builder is expected. When invoked, it registers one item for each book in readName. A
 * single BookItemContent is built from the shared holders and reused by every item, with only the
 * index differing.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily

import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel

import kotlin.jvm.internal.Ref

internal class BookListContent(
    private val readName: Ref.ObjectRef<List<Book>>,
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val mainActivity: MainActivity,
    private val darkmode: Ref.ObjectRef<MutableState<Boolean>>,
    private val bookTitle: Ref.ObjectRef<MutableState<String>>,
    private val tempbookname: Ref.ObjectRef<MutableState<String>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>,
    private val counters: Ref.ObjectRef<MutableState<Int>>,
    private val tempbooknumber: Ref.ObjectRef<MutableState<Int>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val statuebarColor: Int,
    private val marker: Ref.ObjectRef<mark_viewModel>
) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val bookItemContent = BookItemContent(
            vm,
            mainActivity,
            readName,
            darkmode,
            bookTitle,
            tempbookname,
            counter,
            counters,
            tempbooknumber,
            fonterFamily,
            statuebarColor,
            marker,
        )
        // The item count is the list size, read once when the builder runs, and items have no
        // keys, so they are identified by position. For a list of 66 books, this registers 66
        // items; BookItemContent draws only indices 39 to 65 and leaves 0 to 38 empty.
        lazyListScope.items(readName.element.size) { index ->
            bookItemContent(this, index)
        }
    }
}
