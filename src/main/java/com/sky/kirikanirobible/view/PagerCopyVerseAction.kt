/*
 * Acts as a click callback that copies the content of the verse at index in newTest to the
 * clipboard, then confirms with a short toast on mainActivity.
 */
package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity

class PagerCopyVerseAction (private  val clipboardManager: ClipboardManager,
                          private  val  newTest :List<verse>,
                          private  val index:Int,
                          private  val mainActivity: MainActivity
):()->Unit{
    override fun invoke() {

        clipboardManager.setText(
            AnnotatedString(
                newTest.get(index).content
            )
        )
        Toast.makeText(
            mainActivity,
            "Verse Copyed",
            Toast.LENGTH_SHORT
        ).show()
    }



}
