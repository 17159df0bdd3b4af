package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sky.kirikanirobible.Entity.roomEntity.verse

/**
 * Shares verses[index] as plain text through the system chooser. The index must be within the
 * bounds of verses.
 */
class PagerShareVerseAction(
    private val verses: List<verse>,
    private val index: Int,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val content = verses[index].content

        // Create a sharing intent
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND // Action indicating we are sending data to share
            type = "text/plain" // Type of data being shared
            putExtra(
                Intent.EXTRA_SUBJECT, "Your subject"
            ) // Optional subject
            putExtra(
                Intent.EXTRA_TEXT, content
            ) // The text to share
        }

        // The chooser is started from the given context, so the user picks the app every time.
        ContextCompat.startActivity(
            context,
            Intent.createChooser(
                shareIntent, "ShareWith"
            ),
            null
        )
    }
}
