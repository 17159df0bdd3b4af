/*
 * Supplies the content lambda for a lazy grid in one of two layouts: one cell per image category
 * from imageresponse, or one cell per quote in a text-quote category. Each public constructor
 * builds a lambda and hands it to the private constructor, and invoke runs that lambda against the
 * grid scope. Every cell is a column that holds a 60dp tappable card with rounded top corners
 * above a 4dp card with rounded bottom corners, so the two look like one tab. Image cells store
 * the chosen category in shared preferences before they navigate. Quote cells pass one shared
 * category holder to OpenQuoteEditor and QuotesCategoryTitle.
 */
package com.sky.kirikanirobible.view.Image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.view.Screen
import com.sky.kirikanirobible.view.utils

import com.sky.kirikanirobible.viewmodel.api.Textquotescategory
import kotlin.jvm.internal.Ref

class QuotesGridContent private constructor(private val build: (LazyGridScope) -> Unit) : (LazyGridScope) -> Unit {
    /**
     * Adds nothing of its own; the items the grid gets depend only on which public constructor
     * built the lambda.
     */
    override fun invoke(lazyGridScope: LazyGridScope) = build(lazyGridScope)

    /**
     * The cell count and each cell's data come from imageresponse when the grid is built, so the
     * non-null assertion throws if it is still null at that point.
     */
    constructor(navController: NavHostController) : this({ lazyGridScope ->
        lazyGridScope.items(imageresponse!!.data.category_list.size) { index ->
            Column(
                modifier = Modifier.fillMaxSize().padding(4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The click lambda is created here with this cell's index, so a tap always stores
                // and opens the category the card shows.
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

                // A thin strip under the title card that closes its bottom edge; it is 6dp in from
                // each side, one dp more than the title card, so it sits slightly narrower.
                Card(
                    modifier = Modifier
                        .padding(6.dp, 0.dp, 6.dp, 0.dp)
                        .wrapContentWidth()
                        .height(4.dp),
                    shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp),
                    content = { imgCategoryLine() })
            }
        }
    })

    // The category is read through a provider so the current value is used each time the grid is built.
    constructor(
            textcategory: () -> Textquotescategory,
            navController: NavHostController) : this({ scope ->
        val category = Ref.ObjectRef<Textquotescategory>()
        // The holder is created anew on each build, so every cell from this build reads the same
        // category value.
        category.element = textcategory()
        // The provider is called again for the count, so the number of cells comes from this
        // second call and not from the value stored in the holder.
        scope.items(textcategory().quote.size) { i ->
            Column(modifier = Modifier.padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The click gets the category holder, so a tap reads the quote list current at that
                // moment, with this cell's index.
                Card(
                    modifier = Modifier
                        .padding(start = 6.dp, end = 6.dp)
                        .fillMaxWidth()
                        .height(60.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable(
                            onClick = OpenQuoteEditor(
                                navController,
                                category,
                                i
                            )
                        ),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    elevation = 2.dp)
                {
                    // QuotesCategoryTitle is constructed and invoked right away, composing the
                    // header inside this card with the same holder and index.
                    QuotesCategoryTitle(category, i)()
                }
                // This strip has no content, so only its shape and background show.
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
    })
}

// An image-category cell, as Imagecategory draws it: the tap stores the category and opens its
// images, the card shows the category name.
private fun quotesCategoryClick(navController: NavHostController, index: Int): () -> Unit = {
    utils.sharedHelper.putString(utils.activity, utils.images_category_name, imageresponse!!.data.category_list[index].name)
    utils.sharedHelper.putString(utils.activity, utils.images_category_id, imageresponse!!.data.category_list[index].id)
    navController.navigate(Screen.ImageapiScreen.route)
}

/**
 * Shows the name at the same index the click lambda uses, so the label and the stored category
 * match.
 */
@Composable
private fun quotesCardContent(index: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = imageresponse!!.data.category_list[index].name,
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            fontSize = utils.fontsizefortoppar.sp
        )
    }
}

/**
 * It composes nothing, so the strip card that uses it shows only its own surface.
 */
@Composable
private fun imgCategoryLine() {
}
