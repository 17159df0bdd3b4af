/*
 * Shows a row of round color swatches that slides in and out of a column, for picking a color for
 * the current verse. The class holds shared state handles and draws the popup when invoked.
 * Visibility follows popUpState. Each swatch comes from a hex string in utils.color_popup and is
 * tied to its palette index. That index goes to ColorItemClick, together with the book, chapter
 * and verse states, and to ColorItemContent, together with tickedColor.
 */
package com.sky.kirikanirobible.view

import android.graphics.Color as AndroidColor
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel

/**
 * All constructor values are state handles or the view model, so the popup reads current values on
 * each recomposition. invoke must run inside the Column whose ColumnScope was passed in, because
 * it uses that scope's AnimatedVisibility.
 */
class PopUpColumnContent(
    private val scope: ColumnScope,
    private val popUpState: MutableTransitionState<Boolean>,
    private val darkmode: MutableState<Boolean>,
    private val verseColorSaver: verseColorSaver_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val tickedColor: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        // Setting popUpState's targetState to true slides the popup in, and setting it to false
        // slides it out. Each direction takes 800 ms.
        scope.AnimatedVisibility( //////////////////////////////////// popup div
            visibleState = popUpState,
            enter = slideInVertically(
                animationSpec = tween(800),
                initialOffsetY = IntIdentity
            ),
            exit = slideOutVertically(
                animationSpec = tween(800),
                targetOffsetY = IntIdentityCopy
            ),
        ) {
            Card(
                modifier = Modifier
                    .height(height = utils.heightforcircleshapeforcolor.dp)
                    .fillMaxWidth()
                ,
                backgroundColor = if (darkmode.value) Color.Black else Color.White
            ) {
                LazyRow(
                    modifier = Modifier
                        .padding(top = 20.dp),
                ){
                    // One swatch is drawn per palette entry, and i is used for both the click
                    // handler and the content, so a swatch's tick and its action match.
                    items(utils.color_popup.size) { i ->
                        val l = Color(AndroidColor.parseColor(utils.color_popup[i]))
                        Card(
                            modifier = Modifier
                                .size(size = utils.circleshapeforcolor.dp)
                                .padding(10.dp)
                                .clickable(
                                    onClick = com.sky.kirikanirobible.view.ColorItemClick(verseColorSaver, booknum, chapernum, verseIndex, i, tickedColor),
                                )
                            ,
                            shape = RoundedCornerShape(50),
                            backgroundColor = l,
                            content = com.sky.kirikanirobible.view.ColorItemContent(tickedColor, i),
                        )
                    }
                }
            }
        }
    }
}
