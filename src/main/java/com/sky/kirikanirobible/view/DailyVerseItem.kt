/*
 * Draws one card of the verse-of-the-day list. Its position picks the day's record from
 * verse_of_the_day_viewModel, and BibleViewModel and verse_viewModel turn that record into a
 * reference and verse text. The card and its three buttons receive their click handlers as objects
 * built from the same view models and index. The labels take the shared font state.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

// One day of the verse-of-the-day list: day number, reference, verse text and Copy / Read / Share.
@Composable
fun DailyVerseItem(
    item: Int,
    colorList: List<Color>,
    viewModel: verse_viewModel,
    dailyverseViewModel: verse_of_the_day_viewModel,
    fontFamilyState: MutableState<FontFamily>,
    BibleViewModel: BibleViewModel,
    clipboardManager: ClipboardManager,
    mainActivity: MainActivity,
    navController: NavHostController,
) {
    // item must be a valid index into getdata(), or this throws.
    val value = dailyverseViewModel.getdata()[item]
    // Background colours cycle through colorList. With 6 colours, item 7 uses index 1. An empty
    // colorList makes the modulo throw ArithmeticException.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clickable(onClick = LogVerseAction(dailyverseViewModel)),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = colorList[item % colorList.size],
        elevation = 5.dp
    ) {
        Row {
            Box(modifier = Modifier.width(50.dp)) {
                // DayNumberText is built with the view model and index, and its result is called
                // at once, so it composes inside the 50dp box.
                DayNumberText(dailyverseViewModel, item)()
            }
            // weight(1f) gives this column all the row width left after the 50dp day box.
            Column(modifier = Modifier.weight(1f).padding(10.dp)) {
                // Chapter and verse are stored zero-based and shown one-based. Chapter 2 with
                // verse "4" displays as "3 : 5". A verse string that is not a number makes toInt
                // throw NumberFormatException.
                Text(
                    BibleViewModel.getBookname(value.book_Id) + " " + (value.chapter + 1) + " : " + (value.verse.toInt() + 1),
                    color = Color.Black, fontWeight = FontWeight.Bold, fontFamily = fontFamilyState.value
                )
                // getverse receives the zero-based chapter and verse unchanged.
                Text(
                    viewModel.getverse(value.book_Id, value.chapter, value.verse.toInt()),
                    modifier = Modifier.padding(top = 5.dp), color = Color.Black, fontFamily = fontFamilyState.value
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // One colour set is shared by all three buttons.
                    val colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                    // Each label object is called with the button's RowScope receiver, passed as
                    // this.
                    Button(onClick = CopyVerseAction(clipboardManager, viewModel, dailyverseViewModel, item, mainActivity), colors = colors) {
                        CopyButtonLabel(fontFamilyState)(this)
                    }
                    Button(onClick = ReadVerseAction(dailyverseViewModel, item, mainActivity, navController, BibleViewModel), colors = colors) {
                        ReadButtonLabel(fontFamilyState)(this)
                    }
                    Button(onClick = ShareVerseAction(BibleViewModel, dailyverseViewModel, item, viewModel, mainActivity), colors = colors) {
                        ShareButtonLabel(fontFamilyState)(this)
                    }
                }
            }
        }
    }
}
