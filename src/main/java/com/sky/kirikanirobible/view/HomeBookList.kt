/*
 * Builds the home screen's list of Bible books as items of a lazy list. HomeBookList is a function
 * object over LazyListScope, and invoking it adds one item per entry in readName. Each row
 * compares the view model's name for the stored current book number with its own title to decide
 * the highlight. Tapping a row passes the caller's MutableState holders to bookClickAction. A row
 * shows a left box, the title, an optional progress badge when marker reports a nonzero count, and
 * a right box.
 */
package com.sky.kirikanirobible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever lazy-list content is
 * expected. The MutableState parameters are the caller's own holders, so any write made through
 * them during click handling reaches the caller's state.
 */
class HomeBookList(
    private val readName: List<Book>,
    private val vm: BibleViewModel,
    private val mainActivity: MainActivity,
    private val darkmode: MutableState<Boolean>,
    private val tempbookname: MutableState<String>,
    private val counter: MutableState<Boolean>,
    private val counters: MutableState<Int>,
    private val tempbooknumber: MutableState<Int>,
    private val bookTitle: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val statuebarColor: Int,
    private val marker: mark_viewModel
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The item count is the full list size, but only indices 0 to 38 render a card. With 66
        // books, 39 cards appear and the remaining 27 items compose nothing.
        lazyColumn.items(
            count = readName.size,
            itemContent = {
                // Only entries with an index below 39 are shown
                if (it < 39) {
                    // The current-book check calls the view model and reads shared preferences for
                    // every visible row on each recomposition.
                    Card(
                        modifier = Modifier.padding(7.dp),
                        shape = RoundedCornerShape(10.dp),
                        // The book stored as the current one is highlighted
                        backgroundColor = if (vm.getBookname(utils.sharedHelper.getInt(mainActivity, utils.booknum_key)) == readName[it].title) {
                            // Parsed from a hex string at composition time; this color wins over
                            // the dark-mode branches.
                            Color(AndroidColor.parseColor("#FFEAEF"))
                        } else if (!darkmode.value) {
                            Color.White
                        } else {
                            Color(AndroidColor.parseColor("#FFFFFF"))
                        }
                    ) {
                        Row(
                            modifier = Modifier.clickable(
                                onClick = bookClickAction(
                                    tempbookname,
                                    readName,
                                    it,
                                    counter,
                                    counters,
                                    tempbooknumber,
                                    bookTitle,
                                    vm
                                )
                            ),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // Fixed 60 by 55 box padded on the start and top, which keeps the left
                            // column aligned from row to row.
                            Card(
                                modifier = Modifier
                                    .height(55.dp)
                                    .width(60.dp)
                                    .padding(start = 6.dp, top = 6.dp),
                                shape = RoundedCornerShape(0.dp),
                                backgroundColor = Color.LightGray,
                            ) {
                                // Receives the whole list plus the index rather than a single
                                // Book.
                                HighlightedChapterNumber(vm, mainActivity, readName, it, fonterFamily).HighlightedChapterNumber()
                            }
                            // weight(1f) lets the title take whatever width remains after the
                            // fixed boxes and the optional badge.
                            Text(
                                text = readName[it].title,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(15.dp),
                                color = Color(statuebarColor),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = fonterFamily.value,
                                textAlign = TextAlign.Start
                            )
                            // The title is first mapped to a book number, then marker returns the
                            // count stored for that number. Zero hides the badge entirely, so
                            // books with no count show no empty card.
                            val count =
                                marker.getCount(vm.getBookNum(readName[it].title))
                            if (count != 0) {
                                Card(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(
                                            start = 0.dp,
                                            top = 5.dp,
                                            end = 20.dp,
                                            bottom = 5.dp
                                        ),
                                    shape = RoundedCornerShape(10.dp),
                                    backgroundColor = if (darkmode.value) Color.Black else Color.White
                                ) {
                                    // Receives the marked count and the book's chapter_count, with
                                    // the shared font holder, so a change to fonterFamily restyles
                                    // it.
                                    ProgressPercentText(
                                        count,
                                        readName[it].chapter_count,
                                        fonterFamily
                                    ).ProgressPercentText()
                                }
                            }
                            // Mirrors the left box, with padding on the top and end instead of the
                            // start, so the row ends in a matching column.
                            Card(
                                modifier = Modifier
                                    .height(55.dp)
                                    .width(60.dp)
                                    .padding(top = 6.dp, end = 6.dp),
                                shape = RoundedCornerShape(0.dp),
                                backgroundColor = Color.LightGray,
                            ) {
                                ChapterCountBox(vm, mainActivity, readName, it, fonterFamily).ChapterCountBox()
                            }
                        }
                    }
                }
            },
        )
    }

}
