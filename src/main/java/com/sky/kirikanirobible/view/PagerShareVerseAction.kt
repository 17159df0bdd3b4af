/*
 * Acts as a click callback that sends the content of the verse at index through Android's share
 * sheet as plain text.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sky.kirikanirobible.Entity.roomEntity.verse

class PagerShareVerseAction (private  val  newTest :List<verse>,
                             private  val index:Int,
                             private  val context: Context
):()->Unit{
    override fun invoke() {

        val content = newTest.get(index).content
        // below line we are creating a new intent
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        // The subject is a fixed string; only EXTRA_TEXT carries the verse.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        intent.putExtra(
            Intent.EXTRA_TEXT,
            content
        )
        // The chooser lets the user pick among apps that accept plain text; the null argument
        // passes no launch options.
        ContextCompat.startActivity(
            context,
            Intent.createChooser(
                intent,
                "ShareWith"
            ),
            null
        )

    }


}
