/*
 * Stops playback and rewinds it: resets playTapCount, seeks the shared utils.exoPlayer to 0 and
 * pauses it, and clears the playing and audiovisible flags.
 */
package com.sky.kirikanirobible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetPlaybackAction(
    private var scope: CoroutineScope,
    private val playing: MutableState<Boolean>,
    private val audiovisible: MutableState<Boolean>,
    private val bottomSheetState: ModalBottomSheetState) : Function0<Unit> {

    override fun invoke() {
        playTapCount = 0
        // utils.exoPlayer must be set before invoking, or the !! throws.
        utils.exoPlayer!!.seekTo(0)
        // hide() suspends, so it runs in scope while the next steps go on without waiting.
        scope.launch { bottomSheetState.hide() }
        playing.value = false
        utils.exoPlayer!!.pause()
        audiovisible.value = false
    }


}
