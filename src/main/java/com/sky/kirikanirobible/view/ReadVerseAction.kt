/*
 * Builds the click action that opens a verse in the home reader. Each public constructor hands a
 * lambda to the private one, and invoke runs that lambda. Both forms set utils.libraryChapterNo
 * and store the book and chapter before navigate runs, so those values are in place before the
 * home screen opens.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController

import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import kotlin.jvm.internal.Ref

// One read action per call shape: the daily verse and a verse list in a Ref.
class ReadVerseAction private constructor(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()

    /**
     * Daily-verse form: book, chapter and verse come from the entry at index in getdata(), which
     * is read at click time.
     */
    constructor(
        verseOfTheDayViewModel: verse_of_the_day_viewModel,
        index: Int,
        mainActivity: MainActivity,
        navController: NavHostController,
        bibleViewModel: BibleViewModel
    ) : this({
        val value = verseOfTheDayViewModel.getdata()[index]
        com.sky.kirikanirobible.view.utils.libraryChapterNo = value.chapter
        // Book and chapter are persisted through sharedHelper before navigating, alongside
        // libraryChapterNo.
        utils.sharedHelper.putInt(
            mainActivity,
            utils.booknum_key,
            value.book_Id
        )
        utils.sharedHelper.putInt(
            mainActivity,
            utils.chapternum,
            value.chapter
        )
        // The route is the home route plus four segments, with a space before every slash after
        // the first. Book 3, chapter 5, name "X" and verse 7 give "/3 /5 /X /7".
        navController.navigate(Screen.home.route + "/" + value.book_Id + " /" + value.chapter + " /" + bibleViewModel.getBookname(
            value.book_Id
        ) + " /" + value.verse)
    })

    /**
     * List form: book, chapter and verse come from the verse entity's book_num, chapter_num and
     * verse_num fields.
     */
    constructor(
        mainActivity: MainActivity,
        allContentByBook: Ref.ObjectRef<out List<verse>?>,
        index: Int,
        navController: NavHostController,
        viewModel: Ref.ObjectRef<BibleViewModel>
    ) : this({

         // Throws if the list Ref is empty or the index is out of range.
         val version: verse = allContentByBook.element!![index]
        utils.sharedHelper.putInt(
            mainActivity, utils.booknum_key,
            version.book_num
        )
        utils.sharedHelper.putInt(
            mainActivity,
            utils.chapternum, version.chapter_num
        )
        utils.libraryChapterNo = version.chapter_num
        navController.navigate(
            Screen.home.route + "/" + version.book_num + " /" + version.chapter_num + " /" + viewModel.element!!.getBookname(
                version.book_num
            ) + " /" + version.verse_num
        )


    })
}
