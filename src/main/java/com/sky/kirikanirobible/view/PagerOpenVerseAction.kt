/*
 * Turns a tap on a verse into navigation to the home screen at that verse. Each public constructor
 * captures its arguments in a lambda passed to the private constructor, and invoke just runs that
 * lambda, so the list lookups happen at click time.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel

// Two call shapes: with mainActivity the book and chapter are also saved to shared preferences.
class PagerOpenVerseAction private constructor(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()

    constructor(mainActivity: MainActivity, newTest:List<verse>,
                index:Int, navController:NavHostController,
                viewModel:BibleViewModel
    ) : this({
        // Book and chapter are persisted before navigating, so the stored position is already
        // updated when the screen opens.
        utils.sharedHelper.putInt(
            mainActivity,
            utils.booknum_key,
            newTest.get(index).book_num
        )
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, newTest.get(index).chapter_num)
        // Assigns libraryChapterNo directly, while the other constructor goes through
        // setLibraryChapterNo.
        utils.libraryChapterNo = newTest.get(index).chapter_num
        navController.navigate(
            Screen.home.route + "/" + newTest.get(index).book_num + " " +
                    "/" + newTest.get(index).chapter_num + " " +
                    "/" + viewModel.getBookname(
                newTest.get(index).book_num
            ) + " " +
                    "/" + newTest.get(index).verse_num

        )
    })

    constructor(
        verses: List<verse>,
        index: Int,
        navController: NavHostController,
        viewModel: BibleViewModel
    ) : this({
        utils.setLibraryChapterNo(verses[index].chapter_num)
        // Builds the same route as the first constructor: book 43, chapter 3, verse 16 yields
        // route + "/43 /3 /<book name> /16", spaces included.
        navController.navigate(
            Screen.home.route +
                    "/" +
                    "${verses[index].book_num} " +
                    "/${verses[index].chapter_num} " +
                    "/${viewModel.getBookname(verses[index].book_num)} " +
                    "/${verses[index].verse_num}"
        )
    })
}
