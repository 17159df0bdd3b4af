/*
 * Draws one book's chapter menu. At the top is a white header card holding MenuScreenTitle. Below
 * it is a five-column grid with one card per chapter index. Each cell's color comes from the
 * bookmark view model and from the last-read book and chapter saved through utils.sharedHelper.
 * Clicks go to a MenuItemClick built from that cell's index and the shared navigation, scope and
 * sheet objects.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.mark_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * counter is the same MutableState given to the title and to every cell's click handler.
 */
internal class MenuScreenBody(
    public val counter: MutableState<Boolean>,
    public val marker: mark_viewModel,
    public val mainActivity: MainActivity,
    public val booknames: ModalBottomSheetState,
    public val navController: NavController,
    public val scope: CoroutineScope
) {
  @Composable
  public operator fun invoke() {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      Card(modifier = Modifier.fillMaxWidth().height(46.dp), backgroundColor =
          Color(android.graphics.Color.parseColor("#FFFFFF"))) {
        MenuScreenTitle(counter)

      }

      Box {
        // One variable serves every cell. Each item overwrites it in the branches below just
        // before handing it to MenuItemContent.
        var colorChapterCount: Color = Color.White
        LazyVerticalGrid(columns = GridCells.Fixed(5)) {
          val noOfItems: Int = no_of_chapter
          // i runs from 0 to noOfItems - 1. That zero-based index is what isMarked, the
          // saved-chapter check and MenuItemClick receive.
          items(noOfItems) { i: Int ->
            var bookmark: Boolean = marker.isMarked(booknumber, i)

            // Bookmarked chapters are green, the last read chapter is light cyan
            if (bookmark == true) {
              // A bookmark takes precedence over last-read, so a chapter that is both shows green.
              colorChapterCount = Color.Green
            } else if (utils.sharedHelper.getInt(mainActivity, utils.booknum_key) == booknumber
                && utils.sharedHelper.getInt(mainActivity, utils.chapternum) == i) {
              colorChapterCount = Color(android.graphics.Color.parseColor("#C0FAF6"))
            } else {
              colorChapterCount = Color(android.graphics.Color.parseColor("#FFFFFF"))
            }

            Card(modifier = Modifier.height(60.dp).width(10.dp).padding(5.dp).clickable(
                onClick = MenuItemClick(mainActivity, counter, i, navController,
                scope, booknames)), backgroundColor = Color.White, elevation = 10.dp) {
              MenuItemContent(colorChapterCount, i)

            }

            booknames.isVisible

          }

        }

      }

    }

  }
}
