/*
 * Handles a tap on one quote card. It plays the media player, marks the card as selected and
 * advances the card's background index, wrapping to 0 past the last verseBackground entry. The
 * card is then rebuilt from the view model's quotecategory entry at the same index.
 */
package com.sky.kirikanirobible.view.TextQuotes

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel

class OnCardClick( private val mMediaPlayer: MediaPlayer, private val selectedindex: MutableState<Int>, private val index: Int,
    private val tempArray: SnapshotStateList<utils.Companion.verse>, private val textquoteditor: Textquotes_viewmodel
) : Function0<Unit> {
    override fun invoke() {
        mMediaPlayer.start()
        selectedindex.value = index
        println("sharevikki${selectedindex.value}")
        println("checkindex Before index" + tempArray[index].indeximage.toString())
        // With 5 verseBackground entries, indeximage 4 becomes 0 and indeximage 2 becomes 3.
        val nextImage = if (tempArray[index].indeximage == (utils.verseBackground.size - 1)) {
            0
        } else {
            tempArray[index].indeximage + 1
        }
        // Assigning a new verse replaces the list element, so the SnapshotStateList records a
        // change. index must be valid in both tempArray and quotecategory.
        tempArray[index] = utils.Companion.verse(
            textquoteditor.quotecategory[index].author,
            textquoteditor.quotecategory[index].category_id,
            textquoteditor.quotecategory[index].quotes_id,
            textquoteditor.quotecategory[index].quotes_name,
            nextImage
        )
        println("checkindex After index" + tempArray[index].indeximage.toString())
    }
}
