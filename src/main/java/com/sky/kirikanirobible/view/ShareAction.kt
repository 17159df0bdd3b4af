/*
 * Closes the verse popup and, after a delay, opens the share sheet at the selected verse. invoke
 * targets false on the popup's transition state and clears the click selection to -1. It logs the
 * verse text, then posts a task delayed by 800 ms on the main looper. That task launches a
 * coroutine that expands the sheet.
 */
package com.sky.kirikanirobible.view

import android.os.Handler
import android.os.Looper
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareAction(
    private val popUpState: MutableTransitionState<Boolean>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val verseContent: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val shareBottomSheet: ModalBottomSheetState,
    private val pagerState: PagerState,
    private val verseIndex: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        popUpState.targetState = false
        textClickChecker.element.value = -1
        println("ShareValue ${verseContent.value}")
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            coroutineScope.launch {
                shareBottomSheet.animateTo(ModalBottomSheetValue.Expanded)
                // Runs only after animateTo returns, since both calls suspend in turn within one
                // coroutine. verseIndex is read at that moment, not when invoke was called.
                pagerState.scrollToPage(verseIndex.value)
            }
        }, 800)
    }
}
