package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sky.kirikanirobible.Entity.roomEntity.verse
import kotlin.jvm.internal.Ref

/**
 * A [Function0] that shares the selected verse's text content via the system [Intent.ACTION_SEND]
 * sheet.
 *
 * ### Parameters
 * - [allOldBook]: The reference holding the list of currently visible verses
 * - [index]: The index of the verse to share within [allOldBook]
 * - [context]: The Android [Context] used to launch the share [Intent]
 *
 * ### Usage
 * Opens the system share sheet with the verse content as the shared text and
 * "Your subject" as the subject line.
 */
internal class ShareVerseClick(
    private val allOldBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val context: Context
) : Function0<Unit> {
    /**
     * The verse is looked up through the reference when tapped. The captured index must still be
     * within the current list.
     */
    override fun invoke() {
            // 1. Get the string you want to share (using the verse at provided index)
            val textToShare: String = allOldBook.element[index].content

            // 2. Create the Share Intent
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // The "text/plain" type limits the targets to apps that accept plain text in
                // EXTRA_TEXT.
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Your subject")
                putExtra(Intent.EXTRA_TEXT, textToShare)
            }

            // 3. Launch the System Share Sheet
            val shareIntent = Intent.createChooser(sendIntent, "ShareWith")
            // The chooser wrapper shows the picker every time, even if a default share app was
            // set. No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity.
            ContextCompat.startActivity(context, shareIntent, null)
    }
}
