/*
 * Builds the body of a pager page's lazy list. An instance is passed as a LazyColumn content
 * lambda, and each call adds one item per verse held in the shared verse reference, handing each
 * item's rendering to PagerLazyItemContent. The Ref wrappers are read at call time, not copied, so
 * values stored in them later are seen by later invocations.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Implements the function type (LazyListScope) -> Unit, so an instance can stand wherever a
 * LazyColumn content lambda is expected.
 */
class PagerLazyContent(
    private val allOldBook: Ref.ObjectRef<List<verse>?>,
    private val colorList: Ref.ObjectRef<List<Color>?>,
    private val fonterFamily: Ref.ObjectRef<MutableState<FontFamily?>?>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val word: TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val context: Context
):((LazyListScope) -> Unit){
    override operator fun invoke(LazyColumn: LazyListScope) {
        // While the verse list is null, no items are added and the list stays empty.
        if (allOldBook.element != null) {
            // The item count is the current list size, for example 31 verses gives 31 items. Each
            // item gets its index and the same Ref that was counted.
            LazyColumn.items(allOldBook.element!!.size,
                itemContent = PagerLazyItemContent(
                        colorList = colorList,
                        fonterFamily = fonterFamily,
                        viewModel = viewModel,
                        allOldContentByBook = allOldBook,
                        word = word,
                        clipboardManager = clipboardManager,
                        mainActivity = mainActivity,
                        navController = navController,
                        context = context

                        )
            )
        }
    }

}
