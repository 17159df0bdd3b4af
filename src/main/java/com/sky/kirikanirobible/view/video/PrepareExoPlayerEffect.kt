/*
 * Disposable effect that prepares the shared ExoPlayer from utils when it enters composition. On
 * disposal it releases that player and clears the reference, so a new player must be assigned
 * before the next run. Either step throws if the player is null.
 */
package com.sky.kirikanirobible.view.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.google.android.exoplayer2.ExoPlayer
import com.sky.kirikanirobible.view.utils

object PrepareExoPlayerEffect: (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val exoPlayer: ExoPlayer? = utils.exoPlayer
        exoPlayer!!.prepare()
        // Release the shared player when the effect leaves the composition
        return object : DisposableEffectResult {
            override fun dispose() {
                utils.exoPlayer!!.release()
                utils.exoPlayer = null
            }
        }
    }
}
