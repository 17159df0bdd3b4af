/*
 * Advances the reader to the next chapter when invoked as a callback with no arguments. It resets
 * the saved TTS verse to 0 and loads verse 0 of the next chapter into text. It shows the progress
 * flag and top bar, scrolls the list to the top in a coroutine, and then increments and saves the
 * chapter number. Last, it may show an interstitial, gated by a timestamp stored under AD_KEY.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.verse_viewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LoadNextChapterAction(
    private val mainActivity: MainActivity,
    private val ttsIndex: MutableState<Int>,
    private val text: MutableState<AnnotatedString>,
    private val verModel: Ref.ObjectRef<verse_viewModel>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val progress: Ref.ObjectRef<MutableState<Boolean>>,
    private val showtop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val verseIndex: MutableState<Int>,
    private val loadinDialogAds: Ref.ObjectRef<MutableState<Boolean>>,
    private val pagerStateforlazycolumn: LazyListState
) : Function0<Unit> {
    override fun invoke() {
        // Stores 0 as the current TTS verse and reads it back, so ttsIndex always matches the
        // persisted value.
        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
        ttsIndex.value = utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
        // Loads chapernum + 1 because the counter is only incremented further down, so moving this
        // line after that increment would skip a chapter.
        text.value =
            AnnotatedString(verModel.element.getverse(booknum.value, chapernum.value + 1, 0))
        progress.element.value = true
        showtop.value = true
        // The scroll is launched and returns at once, so it may finish after the state changes
        // below have been applied.
        coroutineScope.launch {
            pagerStateforlazycolumn.scrollToItem(0)
        }
        chapernum.value = chapernum.value + 1
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapernum.value)
        // Reads the chapter back from preferences, so the in-memory value equals what was just
        // saved.
        chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
        verseIndex.value = 0
        // Show an interstitial on first use, then at most once per configured interval
        if (utils.sharedHelper.getLong(mainActivity, utils.AD_KEY) == 0L) {
            // A stored 0 counts as no earlier ad, so the first chapter change shows one at once.
            intersitial(mainActivity, loadinDialogAds.element)
            // Saving the current time restarts the interval, so the next ad waits a full interval
            // from now.
            utils.sharedHelper.putLong(
                mainActivity,
                utils.AD_KEY,
                Calendar.getInstance().timeInMillis
            )
        } else {
            val diff = getDuration(
                Calendar.getInstance().timeInMillis,
                utils.sharedHelper.getLong(mainActivity, utils.AD_KEY)
            )
            // Compares getDuration's result with the integer in the Intertial string resource.
            // toInt throws if that resource is not numeric. Because the test is >=, a threshold of
            // 5 already shows the ad when diff is 5.
            if (diff >= mainActivity.getString(R.string.Intertial).toInt()) {
                intersitial(mainActivity, loadinDialogAds.element)
                utils.sharedHelper.putLong(
                    mainActivity,
                    utils.AD_KEY,
                    Calendar.getInstance().timeInMillis
                )
            }
        }
    }
}
