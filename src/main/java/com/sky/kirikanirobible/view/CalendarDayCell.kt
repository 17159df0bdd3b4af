/*
 * Draws one row of a month's festival list: a colored strip, the day number with a short weekday
 * name, and the festival's title and description. The caller passes the whole list and an index,
 * and every text reads its field from the entry at that index. The strip color is drawn at random
 * from the given color strings each time the row is composed, so it can change on recomposition.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sky.kirikanirobible.Entity.roomEntity.local_festival_srorage

/**
 * Requires index to be within monthFestivalList, and randomColor to be non-empty with strings that
 * parseColor accepts; otherwise composition throws.
 */
@Composable
fun CalendarDayCell(randomColor:ArrayList<String>,monthFestivalList: List<local_festival_srorage>,index:Int,blackColor:Color) {

    // The box fills the space it is given, and the row is centered vertically along its start
    // edge.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The strip has a fixed height of 130dp, so the row is at least that tall; the 7dp top and
        // bottom padding leave a 116dp colored area with rounded right corners.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Colored strip on the left edge, picked at random from the given colors
            Card(
                modifier = Modifier
                    .height(130.dp)
                    .width(20.dp)
                        .padding(start = 0.dp,top= 7.dp,end= 0.dp,bottom = 7.dp)
                        ,

                shape= RoundedCornerShape(topStart=0.dp, topEnd= 10.dp, bottomEnd = 10.dp, bottomStart=0.dp),

                backgroundColor = Color(
                    android.graphics.Color.parseColor(
                        randomColor.random()
                    )
                ),
                content = { })
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Only the day number is shown here; month and year are used only for the
                    // weekday lookup below.
                    Text(
                        text = "${monthFestivalList[index].date}",
                        modifier = Modifier.padding(start = 18.dp),
                        color = blackColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // First three letters of the weekday name
                    Text(
                        text = getday("${monthFestivalList[index].date}-${monthFestivalList[index].month}-${monthFestivalList[index].year}").substring(0,3),
                        modifier = Modifier.padding(start = 14.dp),
                        color = blackColor
                    )
                }
                // The title and description column sits to the right of the date column, with its
                // text indented 20dp.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = "${monthFestivalList[index].festivel_title} ",
                        modifier = Modifier.padding(start = 20.dp),
                        color = blackColor,
                        fontWeight = FontWeight.ExtraBold
                    )
                    // Padding of 8dp on every side gives this empty spacer a 16dp gap between
                    // title and description.
                    Spacer(modifier = Modifier.padding(8.dp))
                    // The description is cut after two lines and ends with an ellipsis.
                    Text(
                        "${monthFestivalList[index].festivel_short_description} ",
                        modifier = Modifier.padding(start = 20.dp,end=10.dp),
                        color = blackColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,

                    )

                }

        }
    }
}
