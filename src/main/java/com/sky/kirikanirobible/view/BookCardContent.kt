/*
 * Draws one row of the book list: a grey left card, the book title, an optional progress badge and
 * a grey right card, with the whole row clickable. A tap runs a SelectBookAction built from the
 * shared title, name, counter and number holders, so the action can update them. Every input comes
 * in a Ref.ObjectRef holder and is read through element while the row is composed, so the row
 * shows what the holders contain at that moment. The badge appears only when the marker view model
 * reports a nonzero count for this book's number.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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

import kotlin.jvm.internal.Ref

internal class BookCardContent(
    private val bookTitle: Ref.ObjectRef<MutableState<String>>,
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val readName: Ref.ObjectRef<List<Book>>,
    private val index: Int,
    private val tempbookname: Ref.ObjectRef<MutableState<String>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>,
    private val counters: Ref.ObjectRef<MutableState<Int>>,
    private val tempbooknumber: Ref.ObjectRef<MutableState<Int>>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val statuebarColor: Int,
    private val marker: Ref.ObjectRef<mark_viewModel>,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke() {
        // Built anew on each composition from the same holders and index, then used as the row's
        // onClick, so a tap anywhere on the row triggers it for this book.
        val bookCardClick: SelectBookAction =
            SelectBookAction(
                bookTitle,
                vm,
                readName,
                index,
                tempbookname,
                counter,
                counters,
                tempbooknumber
            )

        // Items are laid out from the start edge and aligned to the top, so the title and badge
        // line up with the top of the two fixed-size cards.
        Row(
            modifier = Modifier.clickable(
                onClick = bookCardClick
            ),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val coverColor = Color.LightGray

            // The left and right boxes get the same view model, activity, list, index and font
            // holder, so both describe the same book.
            val bookCoverContent = ChapterIndexBox(
                vm,
                mainActivity,
                readName,
                index,
                fonterFamily
            )


            Card(
                modifier = Modifier
                    .height(55.dp)
                    .width(60.dp)
                    .padding(start = 6.dp, top = 6.dp, end = 0.dp, bottom = 0.dp),
                shape = RoundedCornerShape(0.dp),
                backgroundColor = coverColor,
                content = {
                    bookCoverContent()
                }
            )
            // The index comes from the lazy list range, which is built from this same list's size,
            // so the lookup stays in bounds while the list is unchanged.
            val title = readName.element[index].title

            // weight(1f) gives the title all the width left after the two 60dp cards and any
            // badge, so a long title wraps rather than pushing the right card out of the row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1.0f)
                    .padding(15.dp),
                color = Color(statuebarColor),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.element.value,
                textAlign = TextAlign.Start
            )
            // The title is turned into a book number by the view model, and the marker count for
            // that number decides the badge. A count of zero skips the badge entirely, so no empty
            // white card is drawn.
            if (marker.element.getCount(
                    vm.element.getBookNum(
                        readName.element[index].title
                    )
                ) != 0
            ) {
                // The count and chapter total go to ProgressPercentText inside IntRef holders,
                // because it takes Ref parameters.
                val markCountRef = Ref.IntRef()
                // The same lookup chain runs again with the same title, so the value shown agrees
                // with the one just tested. For example, a count of 3 on a book whose
                // chapter_count is 50 passes 3 and 50 to ProgressPercentText.
                markCountRef.element = marker.element.getCount(
                    vm.element.getBookNum(
                        readName.element[index].title
                    )
                )
                val ref_cardcount = Ref.IntRef()
                ref_cardcount.element =
                    readName.element[index].chapter_count

                Card(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 5.dp, end = 20.dp, bottom = 5.dp),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = Color.White,
                    content = {
                        ProgressPercentText(
                            markCountRef,
                            ref_cardcount,
                            fonterFamily
                        )()
                    }
                )
            }
            // Mirrors the left card: it has the same size and colour, but its 6dp side padding is
            // on the end instead of the start.
            Card(
                modifier = Modifier
                    .height(55.dp)
                    .width(60.dp)
                    .padding(
                        start = 0.dp,
                        top = 6.dp,
                        end = 6.dp,
                        bottom = 0.dp
                    ),
                shape = RoundedCornerShape(0.dp),
                backgroundColor = Color.LightGray,
                content = {
                    ChapterCountBox(
                        vm,
                        mainActivity,
                        readName,
                        index,
                        fonterFamily
                    )()
                }
            )
        }
    }
}
