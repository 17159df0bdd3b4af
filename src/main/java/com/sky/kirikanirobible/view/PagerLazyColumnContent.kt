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
 * Adds one lazy-list row per verse. The holders are read when the list is built, so a swapped
 * verse list shows only after the next rebuild.
 */
class PagerLazyColumnContent(
    private val allBooksContent: Ref.ObjectRef<List<verse>?>,
    private val colorList: Ref.ObjectRef<List<Color>>,
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val viewModel: Ref.ObjectRef<BibleViewModel>,
    private val word : TextFieldValue,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
    private val context: Context
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {

        // A null verse list adds no rows at all, and an empty list adds none either.
        allBooksContent.element?.let {
            // One item renderer is shared by every row and told which row it draws only by index.
            val itemContent =
               PagerLazyItemContent(colorList,fontFamily,viewModel,allBooksContent,word,clipboardManager,mainActivity,navController,context)
            lazyListScope.items(it.size) { index ->
                with(itemContent) { invoke(index) }
            }

        }

    }
}
