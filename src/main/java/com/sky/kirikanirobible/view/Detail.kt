/*
 * Shows the saved book's name with its one-based chapter number as a heading, and under it that
 * chapter's opening verse text. Both are looked up through activity-scoped view models, using
 * indices read from shared preferences.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel

// The stored reading position: book, chapter and its first verse.
@Composable
fun detail(mainActivity: MainActivity) {
    // These are the same instances home gets from this activity.
    val bibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verseViewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val book = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
    val chapter = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        // Chapters are stored zero-based, so a stored 0 is shown as 1.
        Text(text = "${bibleViewModel.getBookname(book)} ${chapter + 1}", style = MaterialTheme.typography.h6)
        Text(text = verseViewModel.getverse(book, chapter, 0), style = MaterialTheme.typography.body1)
    }
}
