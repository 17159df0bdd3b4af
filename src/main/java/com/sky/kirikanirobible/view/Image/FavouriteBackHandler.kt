/*
 * Back-press callback that clears the utils.res, utils.im and imshow flags, then forwards the
 * press to the dispatcher when one is given.
 */
package com.sky.kirikanirobible.view.image

import androidx.activity.OnBackPressedDispatcher
import com.sky.kirikanirobible.view.Image.imshow
import com.sky.kirikanirobible.view.utils

private class FavouriteBackHandler(val onBackPressedDispatcher: OnBackPressedDispatcher?): Function0<Unit> {
    override fun invoke() {
        utils.res = false;utils.im = false;imshow = false
        onBackPressedDispatcher?.onBackPressed()
    }
}
