package com.sky.kirikanirobible.view.TextQuotes

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.MutableState

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel

class ShareQuoteAction(
    private val textsharehandle: MutableState<Boolean>, // Mutable state for share visibility
    private val textquoteditor: Textquotes_viewmodel, // ViewModel for text quotes
    private val mainActivity: MainActivity // Reference to the MainActivity
) : () -> Unit {

    override fun invoke() {
        // The icon stays hidden for 1000 ms. It comes back on a timer, not when sharing ends.
        textsharehandle.value = false // Hide share icon

        // Prepare the text to be shared
        val shareText = "${textquoteditor.quotecategory[selectedIndex].quotes_name} \n -" +
                "${textquoteditor.quotecategory[selectedIndex].author}" +
                " :${selectedIndex + 1}" + "  "

        // The text is the quote, a newline, " -author", then " :" and the 1-based position, so
        // index 2 gives " :3".
        ShareText(mainActivity, shareText) // Share the text

        // Schedule a task to make the share icon visible again after 1000 milliseconds
        Handler(Looper.getMainLooper()).postDelayed({ textsharehandle.value = true }, 1000)
    }
}
