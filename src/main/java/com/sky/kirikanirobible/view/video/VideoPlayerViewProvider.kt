/*
 * Returns the StyledPlayerView already held in utils.playerView instead of building one from the
 * Context; the !! throws if that field is null.
 */
package com.sky.kirikanirobible.view.video

import android.content.Context

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.sky.kirikanirobible.view.utils

object VideoPlayerViewProvider: Function1<Context, StyledPlayerView> {
    override fun invoke(it: Context): StyledPlayerView {
        return utils.playerView!!
    }
}
