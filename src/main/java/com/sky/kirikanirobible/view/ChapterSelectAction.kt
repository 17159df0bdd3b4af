/*
 * Handles a tap on a chapter. It resets the reading and speech positions to the start, stores the
 * tapped chapter and the pending book number, loads the verse text for them, and closes the book
 * sheet. Each stored value is read back from utils.sharedHelper into its state, so the screen
 * shows what the store returns.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChapterSelectAction(
    private val mainActivity: MainActivity,
    private val ttsIndex: MutableState<Int>,
    private val counter: MutableState<Boolean>,
    private val verseIndex: MutableState<Int>,
    private val index: Int,
    private val chapernum: MutableState<Int>,
    private val tempbooknumber: MutableState<Int>,
    private val booknum: MutableState<Int>,
    private val text: MutableState<AnnotatedString>,
    private val verModel: verse_viewModel,
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val boolean: MutableState<Boolean>,
    private val verse: verse_viewModel,
    private val booknames : ModalBottomSheetState) {
    operator fun invoke(){
        //Set TTS Verse Index on chapter change
        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, 0)
        ttsIndex.value = utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
        counter.value = false

        verseIndex.value = 0

        utils.sharedHelper.putInt(mainActivity, utils.chapternum, index)
        chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, tempbooknumber.value)
        booknum.value = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
        // booknum and chapernum must be updated before this line, since getverse reads them; its
        // third argument is 0, which matches the verseIndex reset above.
        text.value = AnnotatedString(verModel.getverse(booknum.value, chapernum.value,0))
        println("booknumber " + booknum.value)
        state.value = false

        // launch returns without waiting for the sheet's hide animation, so checkverse below runs
        // while the sheet may still be closing.
        scope.launch {
            HideBookSheetAction(booknames).invoke()
        }
        boolean.value = verse.checkverse(booknum.value, chapernum.value)
    }
}
