/*
 * Renders one calendar entry as a row: a narrow coloured strip, a date column with the day number
 * and a three-letter weekday, and a text column with the festival title and short description. The
 * caller passes the festival list, the colour list and the text colour inside Ref wrappers, plus
 * an index that picks the entry. Every value is read through `.element` while composing, so the
 * row shows whatever those holders contain at that moment.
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

import kotlin.jvm.internal.Ref

/**
 * `index` must be a valid position in `monthFestivalList.element`, or each `get(index)` below
 * throws. The same entry is looked up again for each field it shows.
 */
@Composable
fun SampleCalendarContent(monthFestivalList: Ref.ObjectRef<List<local_festival_srorage>>,
                          index: Int,
                          randomColor: Ref.ObjectRef<ArrayList<String>>,
                          blackcolor : Ref.LongRef
                          ){
    Box(modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart){


            Row(modifier = Modifier.align(alignment = Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start){


                // Only the right corners are rounded, so the strip sits flat against the row's
                // left edge. A colour string is picked at random on every composition. The list
                // must not be empty, and each string must be one `parseColor` accepts, or this
                // call throws. The card has no content, so only its colour is visible.
                Card(shape = RoundedCornerShape(topStart = 0.dp, topEnd = 10.dp, bottomEnd = 10.dp, bottomStart = 0.dp),

                    backgroundColor = Color(android.graphics.Color.parseColor(randomColor.element.random())),
                    modifier = Modifier
                        .height(130.dp)
                        .width(20.dp)
                        .padding(top = 7.dp, bottom = 7.dp)
                ) {
                    
                }


                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start){

                    var dayNumber = monthFestivalList.element.get(index).date.toString()

                    // The single `blackcolor` value colours all three texts in this row.
                    Text(text = dayNumber, fontWeight = FontWeight.Bold,
                        fontSize = 20.sp,
                        color = Color(blackcolor.element.toULong()),
                        modifier = Modifier.padding(start = 18.dp))


                    // Builds a "day-month-year" string from the entry's fields, for example date
                    // 5, month 3 and year 2024 give "5-3-2024". `getday` turns that string into
                    // the weekday name.
                    var dayName =
                        getday(
                            monthFestivalList.element.get(index).date.toString() + "-" + monthFestivalList.element.get(index).month + "-" +
                                    monthFestivalList.element.get(index).year

                        )

                    // Keeps the first three characters, so "Monday" becomes "Mon". The string from
                    // `getday` must have at least three characters, or `substring` throws.
                    var shortDayName = dayName.substring(0, 3)

                    Text(text = shortDayName, color = Color(blackcolor.element.toULong()),
                        modifier = Modifier.padding(start = 14.dp))


                }

                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start){

                    var title = monthFestivalList.element.get(index).festivel_title + " "


                    Text(text = title, color = Color(blackcolor.element.toULong()),fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier.padding(start = 20.dp))
                    Spacer(modifier = Modifier.padding(8.dp))

                    var description = monthFestivalList.element.get(index).festivel_short_description + " "

                    // The description is limited to two lines and ends with an ellipsis when it is
                    // longer. The end padding keeps the text away from the row's right edge.
                    Text(text = description,color = Color(blackcolor.element.toULong()),modifier = Modifier.padding(start = 20.dp, end = 10.dp),
                        overflow = TextOverflow.Ellipsis, maxLines = 2)
                }

            }

    }
}
