/*
 * Fills a lazy list with one card per festival in the current month's list, or with a single
 * centered "No data found" message when that list is null or empty. Each card forwards its row
 * index and the shared refs to CalendarItemClick on click and to CalendarItemContent for its body.
 * Because only the Ref holders are passed along, both helpers read whatever values the refs hold
 * when they run. Card and text colors come from Long refs converted into Compose colors.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.Entity.roomEntity.local_festival_srorage
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Every field is a shared Ref holder, so reassigning an element elsewhere changes what later
 * invocations and clicks see.
 */
internal class CalendarLazyColumnContent(private val cardColor: Ref.LongRef, private val monthFestivalList: Ref.ObjectRef<MutableList<local_festival_srorage>?>, private val monthList: Ref.ObjectRef<MutableList<String>?>, private val popupFestival: Ref.ObjectRef<MutableState<Boolean>?>, private val festivalIndexGetter: Ref.ObjectRef<MutableState<Int>?>, private val randomColor: Ref.ObjectRef<ArrayList<String>?>, private val blackColor: Ref.LongRef) :
    Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Null and empty lists both fall through to the empty-state item.
        if (monthFestivalList.element != null && monthFestivalList.element!!.isNotEmpty()) {
            // The count is taken from the list size when the list is built; with three festivals,
            // cards get indices 0, 1 and 2.
            lazyColumn.items(count = monthFestivalList.element!!.size,
                itemContent = {

                    // The refs hold packed Color values, not ARGB ints
                    Card(modifier = Modifier
                        .height(130.dp)
                        .fillMaxWidth()
                        .padding(10.dp)
                        .clickable {
                            // The index `it` is read against the list when the click fires, not
                            // when the card was built.
                            CalendarItemClick(
                                popupFestival = popupFestival,
                                monthFestivalList = monthFestivalList,
                                it = it,
                                monthList = monthList,
                                festivalIndexGetter = festivalIndexGetter)

                        }, shape = RoundedCornerShape(10.dp), backgroundColor = Color(cardColor.element.toULong()), elevation = 10.dp) {
                        CalendarItemContent(randomColor = randomColor,
                            monthFestivalList = monthFestivalList,
                            it = it, blackColor = blackColor)

                    }
                })
        } else {

            // Uses a single item so the empty message still appears inside the lazy column.
            lazyColumn.item {
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, ) {

                    // The text color comes from the same black ref that CalendarItemContent
                    // receives.
                    Text("No data found ", modifier = Modifier.padding(20.dp), color = Color(blackColor.element.toULong()), fontWeight = FontWeight.Bold)
                }
            }


        }
    }
}
