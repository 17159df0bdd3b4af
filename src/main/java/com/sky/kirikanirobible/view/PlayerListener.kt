/*
 * Mirrors ExoPlayer state changes into Compose MutableState holders that carry loading, duration,
 * play status and progress. Each ready event stores the duration and starts a CountDownTimer that
 * copies the player's current position into position every 100 ms. The pauseCount value is read
 * inside that timer, so setting it to 1 elsewhere stops the polling.
 */
package com.sky.kirikanirobible.view

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class PlayerListener(
    private var loading:  MutableState<Boolean>,
    private var total:  MutableState<Long>,
    private val player: ExoPlayer,
    private val playing: MutableState<Boolean>,
    private val position: MutableState<Int>,
    private var pauseCount:  MutableState<Int>
) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // Buffering and idle both set loading to true, and only the ready state clears it.
            Player.STATE_BUFFERING -> { loading.value = true }
            Player.STATE_READY -> {
                loading.value = false
                total.value = player.duration
                playing.value = playWhenReady

                object : CountDownTimer(player.duration, 100) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The Long millisecond position is truncated to Int.
                        position.value = player.currentPosition.toInt()
                        System.out.println("playervalue "+position.value+" == "+player.duration)
                        // Polling stops once the position reaches the duration or pauseCount is set
                        // to 1.
                        if(player.duration.toInt() <= position.value || pauseCount.value == 1) {
                            this.cancel()
                        }
                    }

                    override fun onFinish() {}
                }.start()
            }
            Player.STATE_IDLE -> loading.value = true
        }
    }

}
