/*
 * Renders a light-grey action bar with evenly spaced buttons for one quote from
 * textquoteditor.quotecategory, picked by index. On each composition it asks favouriteviewmodel
 * whether the quote's quotes_id is a favourite. It stores the answer in the shared deleteChecker
 * state and shows either a remove button or an add button. A copy button puts the quote, the
 * author and the one-based pager page on the clipboard. A share button records index in
 * selectedIndex and sets the shared alert flag to true.
 */
package com.sky.kirikanirobible.view.TextQuotes

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel
import com.sky.kirikanirobible.viewmodel.textFavouriteviewmodel

// Row of actions for the quote at [index]: favourite toggle, copy and alert.
internal class TextquoteseditorItemRow(
    private val deleteChecker: MutableState<Boolean>,
    private val favouriteviewmodel: textFavouriteviewmodel,
    private val textquoteditor: Textquotes_viewmodel,
    private val index: Int,
    private val context: Context,
    private val textindex: PagerState,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val alert: MutableState<Boolean>,
) {

    /**
     * As an operator invoke, the row is drawn by calling the instance like a function inside a
     * composable context, and index must be valid for quotecategory.
     */
    @Composable
    operator fun invoke() {
        // This Spacer sits outside the Row, so its padding applies in the caller's layout ahead of
        // the bar.
        Spacer(modifier = Modifier.padding(start = 10.dp))
        Row(
            modifier = Modifier
                .background(Color.LightGray)
                .padding(start = 10.dp, end = 10.dp, bottom = 0.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        )  { // this: RowScope
            // This is re-queried on every recomposition, so the icon follows the stored favourite
            // state instead of a cached value.
            deleteChecker.value = favouriteviewmodel.checkfavimage(textquoteditor.quotecategory[index].quotes_id)
            if (deleteChecker.value) {
                // The click handler comes from deleteFavouriteClick, which receives the same
                // deleteChecker so a removal can switch the toggle back.
                IconButton(
                    onClick = deleteFavouriteClick(
                        favouriteviewmodel,
                        textquoteditor,
                        index,
                        deleteChecker,
                        context
                    ),
                    modifier = Modifier,
                    content = TextquoteseditorIcons.removeFavourite,
                )
            } else {
                // Builds a textfavourite from the quote's category_id, quotes_id, quotes_name and
                // author, with 0 as its first argument, and inserts it. It then re-checks
                // quotes_id so deleteChecker flips and the row recomposes with the remove icon.
                IconButton(
                    onClick = {
                        val textfavourite1 = textfavourite(
                            0,
                            textquoteditor.quotecategory[index].category_id,
                            textquoteditor.quotecategory[index].quotes_id,
                            textquoteditor.quotecategory[index].quotes_name,
                            textquoteditor.quotecategory[index].author
                        )
                        favouriteviewmodel.insertimages(textfavourite1)
                        deleteChecker.value = favouriteviewmodel.checkfavimage(textquoteditor.quotecategory[index].quotes_id)
                        Toast.makeText(context, "Added To Favourites", Toast.LENGTH_SHORT).show()
                    },
                    modifier = Modifier,
                    content = TextquoteseditorIcons.addFavourite,
                )
            }
            Spacer(Modifier.padding(start = 10.dp))
            // The copied text is quotes_name, a space, the author, " :" and currentPage + 1, so on
            // pager page 0 it ends in " :1".
            IconButton(
                onClick = {
                    val annotatedString =
                    AnnotatedString(textquoteditor.quotecategory[index].quotes_name+" "+ textquoteditor.quotecategory[index].author+" :"+(textindex.currentPage+1))
                    clipboardManager.setText(annotatedString)
                Toast.makeText(mainActivity, "Text copied ", Toast.LENGTH_SHORT).show()},
                modifier = Modifier,
                content = TextquoteseditorIcons.copy,
            )
            Spacer(Modifier.padding(start = 10.dp))
            // selectedIndex is set before alert is raised, so whatever reacts to alert already
            // sees this quote's index.
            IconButton(
                onClick = { selectedIndex = index;alert.value=true },
                modifier = Modifier,
                content = TextquoteseditorIcons.share,
            )
        }
    }
}
