/*
 * Acts as a plain click callback that fully opens a bottom sheet and then resets its pager to the
 * first page, using the given scope.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
 class ExpandSheetAndScrollToFirstPage (
    private val coroutineScope: CoroutineScope,
    private val ShareBottomSheet: ModalBottomSheetState,
    private val pagerState: PagerState,
) : () -> Unit {

    override fun invoke() {
        // Launched because both calls suspend and this callback cannot.
        coroutineScope.launch {
            ShareBottomSheet.animateTo(
                ModalBottomSheetValue.Expanded,
            )

//                                Scroll to first page on expanding the sheet

            pagerState.scrollToPage(0)
        }
    }
}
