/*
 * Closes the app by calling finishAffinity and then finish on the given activity.
 */
package com.sky.kirikanirobible.view

import com.sky.kirikanirobible.MainActivity

class HomeFinishAction(private val mainActivity: MainActivity) : () -> Unit {
    override fun invoke() {
        mainActivity.finishAffinity()
        mainActivity.finish()
    }
}
