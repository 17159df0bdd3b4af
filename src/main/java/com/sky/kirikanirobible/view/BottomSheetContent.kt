/*
 * Serves as the composable content for an animated-visibility block. When invoked, it draws a
 * full-width card and chooses its background from the dark-mode state. It passes every constructor
 * value unchanged to BottomSheetBody, which supplies the card's content. It keeps no state of its
 * own, so all reading and writing of the shared MutableState and Ref holders happens in that body.
 */
package com.sky.kirikanirobible.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the bottom sheet's inputs so one instance can be used where a composable taking an
 * AnimatedVisibilityScope is expected. The constructor order matches the positional call to
 * BottomSheetBody, so adding or reordering a parameter means changing both together.
 */
class BottomSheetContent(
    private val darkmode: MutableState<Boolean>,
    private val PopUp_state: MutableTransitionState<Boolean>,
    private val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    private val verseContent: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val ShareBottomSheet: ModalBottomSheetState,
    private val PagerState: PagerState,
    private val verseIndex: MutableState<Int>,
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val HomeText: Ref.ObjectRef<MutableState<Boolean>>,
    private val BibleViewModels: Ref.ObjectRef<BibleViewModel>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val clipboardManager: ClipboardManager,
    private val Bookmark_button: Ref.ObjectRef<MutableState<Boolean>>,
    private val BookmarkObj: Ref.ObjectRef<Bookmark_viewModel>,
    private val mainActivity: MainActivity,
    private val Bookmark_Alert: Ref.ObjectRef<MutableState<Boolean>>,
    private val makeNote: MutableState<Boolean>,
    private val dirty1: Int,
    private val Noter: Ref.ObjectRef<Note_viewModel>,
    private val navController: NavController
) : @Composable (AnimatedVisibilityScope) -> Unit {
  @Composable
  override operator fun invoke(
      animatedVisibilityScope: AnimatedVisibilityScope
  ) {
    // Trace events are emitted only while a Compose trace is recording. The start event carries a
    // fixed key and a label naming the call site, and it is paired with the end event below.
    if (isTraceInProgress()) {
      traceEventStart(
          -1717578905,
          0,
          -1,
          "com.sky.kirikanirobible.view.LazyScrollView.<anonymous>.<anonymous>.<anonymous> (home.kt:2975)")
    }
    Card(
        modifier =
            Modifier.fillMaxWidth().height(utils.bottombarheight.dp),
        backgroundColor = if (darkmode.value) Color.Black else Color.White,
        content =
                BottomSheetBody(
                    darkmode,
                    PopUp_state,
                    textClickChecker,
                    verseContent,
                    coroutineScope,
                    ShareBottomSheet,
                    PagerState,
                    verseIndex,
                    adchanger,
                    HomeText,
                    BibleViewModels,
                    booknum,
                    chapernum,
                    clipboardManager,
                    Bookmark_button,
                    BookmarkObj,
                    mainActivity,
                    Bookmark_Alert,
                    makeNote,
                    dirty1,
                    Noter,
                    navController))
    // This closes the trace event opened above under the same check, so each start has exactly one
    // matching end.
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
