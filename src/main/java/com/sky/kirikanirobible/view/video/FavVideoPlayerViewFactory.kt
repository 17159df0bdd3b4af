/*
 * AndroidView factory that ignores the given Context and returns the one shared player view from
 * utils, throwing NullPointerException if none is set.
 */
package com.sky.kirikanirobible.view.video

import android.content.Context
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.sky.kirikanirobible.view.utils

object FavVideoPlayerViewFactory: (Context) -> StyledPlayerView {
    override fun invoke(it: Context): StyledPlayerView {
        return utils.playerView!!
    }
}
