package com.sky.kirikanirobible.view.Image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Grid content builder that adds one cell per entry in imageresponse's category_list. The cell
 * index is passed to the click handler and to the card content.
 */
class QuotesGridContent(private val navController: NavHostController): (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // The "!!" throws a NullPointerException if imageresponse is still null when the grid is
        // built. The cell count is read once, at that moment.
        lazyGridScope.items(imageresponse!!.data.category_list.size) { index ->
            Column(
                modifier = Modifier.fillMaxSize().padding(4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top half of the cell: 60dp tall with only the top corners rounded. Tapping it
                // passes this cell's index to quotesCategoryClick.
                Card(
                    modifier = Modifier
                        .padding(5.dp, 0.dp, 5.dp, 0.dp)
                        .wrapContentWidth()
                        .height(60.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable(onClick = quotesCategoryClick(navController, index)),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    elevation = 2.dp,
                    content = { quotesCardContent(index) })

                // A 4dp strip with rounded bottom corners that closes off the card above. Its side
                // padding is 6dp against the card's 5dp, so it sits 1dp narrower on each side.
                Card(
                    modifier = Modifier
                        .padding(6.dp, 0.dp, 6.dp, 0.dp)
                        .wrapContentWidth()
                        .height(4.dp),
                    shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp),
                    content = { imgCategoryLine() })
            }
        }
    }
}
