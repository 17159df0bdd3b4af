/*
 * Draws the menu screen as one column: a header card in the status bar colour, a row of two tab
 * labels, and a two-page horizontal pager. The pagerState passed in is shared by the tab labels,
 * the tab click handlers and the pager. Because the labels read its currentPage, a page change
 * redraws them. Each pager page is drawn by MenuScreenPage with its page index plus the books,
 * view models, activity and the darkmode and counter states given to the constructor; none of
 * these are read here.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the screen's dependencies so a caller can build it once and then call it like a composable
 * function. The statuebarColor Int is turned into a Color for the card and both tabs.
 */
class MenuScreenContent(private val statuebarColor : Int, public val pagerState: PagerState,  private var scope: CoroutineScope, private val booknames: ModalBottomSheetState, private var readName: List<Book>, private var vm: BibleViewModel, private val mainActivity: MainActivity, private var darkmode: MutableState<Boolean>, private var counter: MutableState<Boolean>, private var marker: mark_viewModel) {


    /**
     * HorizontalPager is marked experimental, so the opt-in is required to call it.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke(){

         // Only the size of this list is used, giving the pager two pages. The tab texts are
         // separate literals tied to pages 0 and 1 by the currentPage checks below.
         val list = listOf<String>("Old Testament", "New Testament")
         Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
         // The header card gets the same scope and the booknames bottom sheet state.
         Card(modifier = Modifier
             .fillMaxWidth()
             .height(46.dp),
             backgroundColor = Color(statuebarColor)
         ) { MenuScreenCardContent(scope = scope, booknames = booknames) }

         // Both tab columns use weight(1f), so they split whatever width the divider leaves.
         Row(modifier = Modifier
             .fillMaxWidth()
             .height(60.dp)
             .background(Color.White),
             horizontalArrangement = Arrangement.SpaceEvenly,
             verticalAlignment = Alignment.Top)
         {


             // 상단 탭 클릭시 페이지 이동
             Column(modifier = Modifier
                 .clickable(onClick = HomeTabOldClick( scope = scope ,pagerState = pagerState))
                 .weight(1f)
                 .height(60.dp)
                 .background(Color(statuebarColor)),
                 horizontalAlignment = Alignment.CenterHorizontally,
                 verticalArrangement = Arrangement.Center)
             {
                 // Bold only while currentPage is 0. With the pager on page 1, this label turns
                 // Light and the other turns ExtraBold.
                 Text(
                     text = "Old Testment",
                     color = Color.White,
                     fontWeight = if (pagerState.currentPage == 0) FontWeight.ExtraBold else FontWeight.Light
                 )
             }

             // Sized 2dp wide and 10dp tall, it shows as a short bar between the two tabs.
             Divider(
                 modifier = Modifier
                     .width(2.dp)
                     .height(10.dp)
             )

             // 상단 탭 클릭시 페이지 이동
             Column(modifier = Modifier
                 .clickable(onClick = HomeTabNewClick(scope = scope,pagerState = pagerState))
                 .weight(1f)
                 .height(60.dp)
                 .background(Color(statuebarColor)),
                 horizontalAlignment = Alignment.CenterHorizontally,
                 verticalArrangement = Arrangement.Center)
             {
                 // Mirrors the first tab, but for page index 1.
                 Text(
                     text = "New Testment",
                     color = Color.White,
                     fontWeight = if (pagerState.currentPage == 1) FontWeight.ExtraBold else FontWeight.Light
                 )
             }
         }




         // 페이지를 실제로 보여주는 코드
         HorizontalPager(count = list.size, state = pagerState) {

             // Page 코드는 MenuScreenPage에 있습니다.
             MenuScreenPage(it,readName,vm,mainActivity,darkmode,counter,statuebarColor,marker)
         }

         }  // 거대한 Column Scope

    }

}
