package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sky.kirikanirobible.Entity.roomEntity.verse
import kotlin.jvm.internal.Ref

class ShareVerseAction(
    private val allContentByBook: Ref.ObjectRef<List<verse>?>,
    private val index: Int,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val content = allContentByBook.element!![index].content
        // A plain-text send intent carries only the verse text; the subject extra is fixed.
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.SUBJECT", "Your subject")
        intent.putExtra("android.intent.extra.TEXT", content)
        // The chooser lets the user pick a target app on every share instead of a saved default.
        ContextCompat.startActivity(
            context,
            Intent.createChooser(intent, "ShareWith"),
            null
        )
    }
}
