/*
 * Click callback that navigates to the quotes-image category screen, carrying the current verse,
 * book and chapter in the route.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

class QuotesImageNavigateAction(
    private val navController: NavController,
    private val verseIndex: MutableState<Int>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val BibleViewModels: Ref.ObjectRef<BibleViewModel>
) : Function0<Unit> {
  override fun invoke() {
    // Values are appended after " /" in the order verse, book, chapter, then the view model's
    // string form. For example, verse 3, book 1, chapter 2 gives " /3 /1 /2 /" followed by that
    // text.
    navController.navigate(
        route =
            Screen.quotesImagecategory.route +
                " /" +
                verseIndex.value +
                " /" +
                booknum.value +
                " /" +
                chapernum.value +
                " /" +
                BibleViewModels.element)
  }
}
