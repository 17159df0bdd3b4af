package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sky.kirikanirobible.Entity.roomEntity.verse
import kotlin.jvm.internal.Ref

/**
 * Shares one verse's content as plain text. The verse is looked up from the ref only when the
 * action runs.
 */
class ShareVerseAction(
    private val allBooksContent:Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val context: Context
) :
    Function0<Unit> {
    override fun invoke() {
        val shareContent = allBooksContent.element[index].content
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        val activity = context
        // The chooser lets the user pick a target app every time. Only the verse text and a fixed
        // subject are sent.
        val shareIntent = Intent.createChooser(sendIntent, "ShareWith")
        ContextCompat.startActivity(activity, shareIntent, null)
    }
}
