/*
 * Back callback that forwards to the activity's back dispatcher and does nothing when the
 * dispatcher is null.
 */
package com.sky.kirikanirobible.view.video

import androidx.activity.OnBackPressedDispatcher

class FavVideoBackAction(private  val dispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
