package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

// One share action per call shape: the daily verse, a highlighted verse and a verse list in a Ref.
class ShareVerseAction private constructor(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()

    constructor(
        bibleViewModel: BibleViewModel,
        verseOfTheDayViewModel: verse_of_the_day_viewModel,
        index: Int,
        verseViewModel: verse_viewModel,
        mainActivity: MainActivity
    ) : this({
        val values = verseOfTheDayViewModel.getdata()[index]

        // Chapter and verse are zero-based, so 1 is added for display: chapter 2, verse 4 shows as
        // "3 : 5". The verse lookup uses the raw values.
        ShareText(
            mainActivity,
            bibleViewModel.getBookname(values.book_Id) + " " + (values.chapter + 1) + " : " + (values.verse.toInt() + 1) + "\n\n" + verseViewModel.getverse(
                values.book_Id,
                values.chapter,
                values.verse.toInt()
            )
        )
    })

    /**
     * Builds share text for one highlighted verse. index must be a valid position in liveverseColor.
     */
    constructor(
        bibleViewModels: BibleViewModel,
        liveverseColor: List<versecolorSaver>,
        index: Int,
        verModel: verse_viewModel,
        mainActivity: MainActivity
    ) : this({
        // Chapter and verse are stored zero-based but shown one-based: chapternum 2 and versenum 4
        // give "<book> 3 : 5", followed by the verse text.
        val string =
            bibleViewModels.getBookname(liveverseColor[index].booknum) + " " + (liveverseColor[index].chapternum + 1) + " : " + (liveverseColor[index].versenum + 1) + "\n\n" +
                    verModel.getverse(
                        liveverseColor[index].booknum,
                        liveverseColor[index].chapternum,
                        liveverseColor[index].versenum
                    )
        ShareText(mainActivity, string)
    })

    /**
     * Sends one verse's text to another app through the system share sheet. The verse is looked
     * up from the ref only when the action runs.
     */
    constructor(
        allOldContentByBook: Ref.ObjectRef<out List<verse>?>,
        index: Int,
        context: Context
    ) : this({
        //share intenet calling
        val data = allOldContentByBook.element!![index].content
        val mIntent = Intent(Intent.ACTION_SEND)
        // Plain text, so the chooser offers only apps that accept text. Only
        // the verse content is sent.
        mIntent.type = "text/plain"
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject") //subject for sharing optional
        mIntent.putExtra(Intent.EXTRA_TEXT, data) //verse text
        // No new-task flag is set, so context needs to be an Activity for this
        // start to succeed.
        ContextCompat.startActivity(context, Intent.createChooser(mIntent,"ShareWith"), null)
    })
}
