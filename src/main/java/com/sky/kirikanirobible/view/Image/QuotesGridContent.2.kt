package com.sky.kirikanirobible.view.Image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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

import com.sky.kirikanirobible.viewmodel.api.Textquotescategory

// The category is read through a provider so the current value is used each time the grid is built.
internal class QuotesGridContent(
            private val textcategory: () -> Textquotescategory,
            private val navController: NavHostController) : LazyGridScope.() -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Builds one grid cell per entry in quote, reading the category anew on every build; an
        // empty list yields no cells.
        scope.items(textcategory().quote.size) { i ->
            Column(modifier = Modifier.padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The click gets the provider rather than a snapshot, so a tap reads the category
                // current at that moment, with this cell's index.
                Card(
                    modifier = Modifier
                        .padding(start = 6.dp, end = 6.dp)
                        .fillMaxWidth()
                        .height(60.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable(
                            onClick = QuoteClickAction(
                                navController,
                                textcategory,
                                i
                            )
                        ),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    elevation = 2.dp)
                {
                    QuoteCardContent(textcategory, i)
                }
                // A 4 dp strip with rounded bottom corners sits under the 60 dp card with rounded
                // top corners, so the pair looks like one card.
                Card(
                    modifier = Modifier
                        .padding(start = 6.dp, end = 6.dp)
                        .wrapContentWidth()
                        .height(4.dp),
                    shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
                ) {
                }
            }
        }
    }
}
