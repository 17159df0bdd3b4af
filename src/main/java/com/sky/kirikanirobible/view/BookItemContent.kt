/*
 * Wraps each book row in a rounded card whose background marks the book currently being read. It
 * is invoked once per lazy list item with that item's index. The current book is found by reading
 * the saved number stored under utils.booknum_key, turning it into a name through the view model,
 * and comparing that name with this item's title. The card's content is a BookCardContent built
 * from the same shared holders, so every row reads and writes the same selection states.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt

import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel

import kotlin.jvm.internal.Ref

internal class BookItemContent(
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val mainActivity: MainActivity,
    private val readName: Ref.ObjectRef<List<Book>>,
    private val darkmode: Ref.ObjectRef<MutableState<Boolean>>,
    private val bookTitle: Ref.ObjectRef<MutableState<String>>,
    private val tempbookname: Ref.ObjectRef<MutableState<String>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>,
    private val counters: Ref.ObjectRef<MutableState<Int>>,
    private val tempbooknumber: Ref.ObjectRef<MutableState<Int>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val statuebarColor: Int,
    private val marker: Ref.ObjectRef<mark_viewModel>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // only books from index 39 on are shown in this list
        if (index >= 39) {
            // Lower indices emit no composable, so their slots in the lazy list stay empty and
            // have no height.
            Card(
                modifier = Modifier
                    .padding(7.dp),
                shape = RoundedCornerShape(10.dp),

                backgroundColor = if (vm.element.getBookname(
                        utils.sharedHelper.getInt(
                            mainActivity,
                            utils.booknum_key
                        )
                    ) == readName.element[index].title
                ) {
                    //読んでいる本は、色を変える
                    Color(("#FFEAEF").toColorInt())
                } else {
                    // The saved book number is not a Compose state read, so the highlight moves
                    // only when this item recomposes. darkmode is a MutableState, so changing it
                    // recomposes the item and re-picks this branch.
                    if (!darkmode.element.value) {
                        Color.White
                    } else {
                        Color(("#FFFFFF").toColorInt())
                    }
                },
                content = {
                    BookCardContent(
                        bookTitle,
                        vm,
                        readName,
                        index,
                        tempbookname,
                        counter,
                        counters,
                        tempbooknumber,
                        fonterFamily,
                        statuebarColor,
                        marker,
                        mainActivity
                    )()
                }
            )
        }
    }
}
