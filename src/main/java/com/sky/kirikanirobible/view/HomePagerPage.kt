/*
 * Renders one pager page as a light-gray column holding a lazy list of books. Page 0 fills the
 * list through firstPageItems, and every other page uses otherPageItems. Both receive the same
 * book list, view models, activity and shared mutable states, so selections and theme flags
 * changed inside the items are seen by whoever owns those states.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

import com.google.accompanist.pager.PagerScope
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel

@Composable
internal fun PagerScope.HomePagerPage(page: Int,
                                      readName: List<Book>,
                                      vm: BibleViewModel,
                                      mainActivity: MainActivity,
                                      darkmode: MutableState<Boolean>,
                                      tempbookname: MutableState<String>,
                                      counter: MutableState<Boolean>,
                                      counters: MutableState<Int>,
                                      tempbooknumber: MutableState<Int>,
                                      bookTitle: MutableState<String>,
                                      fonterFamily: MutableState<FontFamily>,
                                      statuebarColor: Int,
                                      marker: mark_viewModel
) {
    // Only index 0 gets the first-page list, and any other page value, including a negative one,
    // falls through to otherPageItems.
    if (page == 0) {
        Column(
            modifier = Modifier.background(
                Color.LightGray
            )
        ) {
            //รายชื่อหนังสือ
            LazyColumn {
                // The items are emitted inside the LazyColumn scope, so this helper works on the
                // list scope, and the MutableState objects passed here are the same instances the
                // caller holds.
                firstPageItems(
                    readName,
                    vm,
                    mainActivity,
                    darkmode,
                    tempbookname,
                    counter,
                    counters,
                    tempbooknumber,
                    bookTitle,
                    fonterFamily,
                    statuebarColor, marker
                )
            }
        }
    } else {
        Column(
            modifier
            = Modifier.background(Color.LightGray)
        ) {
            //รายชื่อหนังสือ
            LazyColumn {
                // The argument order differs from the firstPageItems call: bookTitle comes right
                // after darkmode, ahead of tempbookname, so keep the positions matched to each
                // helper's parameters when editing either call.
                otherPageItems(
                    readName,
                    vm,
                    mainActivity,
                    darkmode, bookTitle,
                    tempbookname,
                    counter,
                    counters,
                    tempbooknumber,
                    fonterFamily,
                    statuebarColor, marker
                )
            }
        }
    }
}
