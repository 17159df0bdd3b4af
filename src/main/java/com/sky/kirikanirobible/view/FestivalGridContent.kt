/*
 * Fills a lazy grid with one rounded, full-width card for each festival in the month list. The
 * list, colours and popup states arrive as shared boxes whose elements are read when the grid is
 * built, so a new element in any box shows up on the next build. Each card's body comes from
 * FestivalCardContent.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.Entity.roomEntity.local_festival_srorage

import kotlin.jvm.internal.Ref

class FestivalGridContent(
    private val monthFestivalList: Ref.ObjectRef<List<local_festival_srorage>>,
    private val cardColor: Ref.LongRef,
    private val popupFestival: Ref.ObjectRef<MutableState<Boolean>>,
    private val festivalIndexGetter: Ref.ObjectRef<MutableState<Int>>,
    private val randomColor: Ref.ObjectRef<ArrayList<String>>,
    private val blackColor: Ref.LongRef,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(LazyVerticalGrid: LazyGridScope) {
        // The item count comes from the list size at build time. An empty list draws no cards, and
        // every index given to a card is below that size.
        LazyVerticalGrid.items(monthFestivalList.element.size) { index ->
            Card(modifier = Modifier
                .height(130.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, bottom = 0.dp, top = 20.dp)
                .clickable {
                    // A tap passes the list, the tapped index and the two shared popup states to
                    // setFestivalIndex. Every card passes the same states; only the index differs.
                    setFestivalIndex(monthFestivalList, index, popupFestival, festivalIndexGetter)
                },
                shape = RoundedCornerShape(10.dp),
                // The captured value is the packed Color value, not an ARGB number
                backgroundColor = Color(cardColor.element.toULong()),
                border = null,
                elevation = 10.dp,
                content = FestivalCardContent(randomColor, monthFestivalList, index, blackColor)
            )
        }
    }
}
