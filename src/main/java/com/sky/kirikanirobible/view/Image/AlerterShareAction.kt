/*
 * Click handler that shares the selected favourite as text. textsharehandle is false while sharing
 * and is set back to true after 1000 ms.
 */
package com.sky.kirikanirobible.view.image

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.TextQuotes.ShareText
import com.sky.kirikanirobible.view.TextQuotes.selectedIndex

internal class AlerterShareAction(private val textsharehandle: MutableState<Boolean>, private val favourites: List<textfavourite>, private val mainActivity: MainActivity) : () -> Unit {
    override operator fun invoke() {
        textsharehandle.value = false
        // Uses the selectedIndex imported from TextQuotes, not a constructor value. The result is
        // the text, a newline, a dash and the author, then " :" and the one-based position, so
        // index 0 ends in " :1  ".
        val s: String = favourites.get(selectedIndex).text.toString() + " \n -" + favourites.get(
            selectedIndex
        ).author + " :" + (selectedIndex + 1) + "  "
        ShareText(mainActivity, s)
        Handler(Looper.getMainLooper()).postDelayed({ textsharehandle.value = true }, 1000)
    }
}
