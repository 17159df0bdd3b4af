/*
 * Renders one saved verse as a padded, full-width card whose background comes from the entry's
 * colour string, and passes all shared state on to VerseCardContent for the card's body. The class
 * only carries dependencies, and each call of invoke picks its entry by index, so one instance can
 * serve any row. The book, chapter and verse numbers and the highlighter flag are passed on as the
 * same MutableState objects, so any write to them reaches the code that created them.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

internal class VerseItem(
    private val liveverseColor: List<versecolorSaver>,
    private val highliterAlertState: MutableState<Boolean>,
    private val booknum: MutableState<Int>,
    private val chapternum: MutableState<Int>,
    private val versenum: MutableState<Int>,
    private val verModel: verse_viewModel,
    private val fonterFamily: MutableState<FontFamily>,
    private val bibleViewModels: BibleViewModel,
    private val mainActivity: MainActivity,
    private val clipboardManager: ClipboardManager,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp),
            backgroundColor = Color(android.graphics.Color.parseColor(liveverseColor[i].verseColor)),
        ) {
            VerseCardContent(
                highliterAlertState,
                booknum,
                liveverseColor,
                i,
                chapternum,
                versenum,
                verModel,
                fonterFamily,
                bibleViewModels,
                mainActivity,
                clipboardManager,
                navController
            )
        }
    }
}
