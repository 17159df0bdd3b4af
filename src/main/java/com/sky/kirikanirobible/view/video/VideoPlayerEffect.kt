/*
 * Prepares the player stored in utils.exoPlayer when the effect enters the composition. When it
 * leaves, the effect releases that player and sets the field to null.
 */
package com.sky.kirikanirobible.view.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.sky.kirikanirobible.view.utils

object VideoPlayerEffect: Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The !! throws if utils.exoPlayer is null, so a player must be assigned before this
        // effect runs, and again after each disposal.
        utils.exoPlayer!!.prepare()
        // Release the shared player when the effect leaves the composition
        return scope.onDispose {
            utils.exoPlayer!!.release()
            utils.exoPlayer = null
        }
    }
}
