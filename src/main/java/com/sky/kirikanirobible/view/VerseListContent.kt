/*
 * Adds one lazy-list row for each saved verse colour entry. Each row is drawn by a VerseItem built
 * from the same shared state, view models, clipboard and navigation controller. It must be called
 * from inside a LazyColumn content block, and an empty list adds no rows.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

internal class VerseListContent(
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
    operator fun invoke(lazyColumn: LazyListScope) {
        // items(count) hands each row a position from 0 to size minus one, which stays a valid
        // index into the list as counted here. A fresh VerseItem is built each time a row composes
        // and is called with the row's LazyItemScope and that position.
        lazyColumn.items(liveverseColor.size) { i ->
            VerseItem(
                liveverseColor,
                highliterAlertState,
                booknum,
                chapternum,
                versenum,
                verModel,
                fonterFamily,
                bibleViewModels,
                mainActivity,
                clipboardManager,
                navController
            )(this, i)
        }
    }
}
