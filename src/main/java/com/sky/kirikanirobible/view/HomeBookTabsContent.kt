/*
 * Builds the Bible home screen as a column with a themed header card, a two-tab row and a
 * horizontal pager. One pager state is created here and shared three ways: the tab click handlers
 * get it, the tab labels read its current page to pick their font weight, and the pager renders
 * from it, so tabs and pages stay in step. The constructor's state holders and view models are
 * only passed on, to HomeCardContent for the header and to HomePagerContent for the pages. Colours
 * are worked out on each recomposition from the dark-mode flag and the theme colour string.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the composable function type, so an instance can be passed wherever a composable
 * lambda is expected. Reading darkmode.value or theme.value inside invoke makes this content
 * recompose when either changes.
 */
class HomeBookTabsContent(
    private val darkmode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val booknames: ModalBottomSheetState,
    private val readName: List<Book>,
    private val vm: BibleViewModel,
    private val mainActivity: MainActivity,
    private val tempbookname: MutableState<String>,
    private val counter: MutableState<Boolean>,
    private val counters: MutableState<Int>,
    private val tempbooknumber: MutableState<Int>,
    private val BookTitle: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val statuebarColor: Int,
    private val marker: mark_viewModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only the size of this list is used, giving a page count of 2. The tabs show their own
        // text, and they check page indexes 0 and 1, so the list length must match the two tabs.
        val title = listOf("Old Testament", "New Testament")
        // Remembered across recompositions, so the selected page is not reset when the theme or
        // dark mode changes.
        val pagerState = rememberPagerState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The background colour comes from the theme string when dark mode is off. parseColor
            // throws IllegalArgumentException unless theme.value is a valid colour string such as
            // "#RRGGBB". With dark mode on, "#000000" gives black.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                backgroundColor = Color(
                    android.graphics.Color
                        .parseColor(if (darkmode.value) "#000000" else theme.value)
                ),
                content = HomeCardContent(
                    state = state,
                    scope = scope,
                    booknames = booknames,
                )
            )
            // Tab header: clicking a tab scrolls the pager to that testament
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Both tab columns use weight 1f, so the two tabs split the row width equally
                // around the divider. In dark mode they use the fixed grey "#b3b1b1" instead of
                // the theme colour.
                Column(
                    modifier = Modifier
                        .clickable(
                            onClick = HomeTabOldClick(scope, pagerState)
                        )
                        .weight(1f)
                        .height(60.dp)
                        .background(Color(
                            android.graphics.Color.parseColor(
                                if (darkmode.value) "#b3b1b1" else theme.value
                            )
                        )),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Old Testment",
                        color = Color.White, fontWeight = if (pagerState.currentPage == 0) {
                            FontWeight.ExtraBold
                        } else {
                            FontWeight.Light
                        }
                    )
                }
                // Only 10dp tall and placed at the top because of the row's Alignment.Top, so it
                // separates the tabs without spanning the full 60dp height.
                Divider(modifier = Modifier
                    .width(2.dp)
                    .height(10.dp))
                Column(
                    modifier = Modifier
                        .clickable(
                            onClick = HomeTabNewClick(scope, pagerState),
                        )
                        .weight(1f)
                        .height(60.dp)
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    if (darkmode.value) "#b3b1b1" else theme.value
                                )
                            )),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "New Testment",
                        color = Color.White, fontWeight = if (pagerState.currentPage == 1) {
                            FontWeight.ExtraBold
                        } else {
                            FontWeight.Light
                        }
                    )
                }

            }
            // The page count comes from title.size. Each page is drawn by HomePagerContent, which
            // gets the book list and the shared reading, font and marker state, so any changes it
            // makes to those MutableState holders are seen outside this screen as well.
            HorizontalPager(
                count = title.size,
                state = pagerState,
                content = HomePagerContent(
                    readName = readName,
                    vm = vm,
                    mainActivity = mainActivity,
                    darkmode = darkmode,
                    tempbookname = tempbookname,
                    counter = counter,
                    counters = counters,
                    tempbooknumber = tempbooknumber,
                    BookTitle=BookTitle,
                    fonterFamily=fonterFamily,
                    statuebarColor=statuebarColor,
                    marker=marker
                )
            )
        }


    }
}
