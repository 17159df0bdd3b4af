package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * A [Function0] that navigates to the reader screen for the selected verse, storing its
 * book number and chapter number through [utils] first.
 *
 * ### Parameters
 * - [mainActivity]: The hosting [MainActivity] instance used for storing the values
 * - [allOldBook]: The reference holding the list of currently visible verses
 * - [index]: The index of the verse to navigate to within [allOldBook]
 * - [navController]: The [NavHostController] used to navigate between screens
 * - [viewModel]: The reference holding the [BibleViewModel] used to resolve book names
 *
 * ### Usage
 * Navigates to the [Screen.home] route with the book number, chapter number, book name,
 * and verse number encoded in the route arguments.
 */
internal class NavigateToVerseClick(
    private val mainActivity: MainActivity,
    private val allOldBook: Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val navController: NavHostController,
    private val viewModel: Ref.ObjectRef<BibleViewModel>
) : Function0<Unit> {
    override fun invoke() {
        // Book and chapter are stored before navigating so the reader screen can read them back on
        // arrival. Both values come from the list at click time, not from construction.
        utils.sharedHelper.putInt(mainActivity,utils.booknum_key,allOldBook.element[index].book_num)
        utils.sharedHelper.putInt(mainActivity,utils.chapternum,allOldBook.element[index].chapter_num)
        utils.setLibraryChapterNo(allOldBook.element[index].chapter_num)
        // Every segment after the book number is preceded by " /". For example, book 1, chapter 3,
        // name "N" and verse 5 give "<route>/1 /3 /N /5", so the receiving route's arguments carry
        // a trailing space.
        navController.navigate(
            Screen.home.route + "/" + allOldBook.element[index].book_num + " /" + allOldBook.element[index].chapter_num + " /" + viewModel.element.getBookname(allOldBook.element[index].book_num)+ " /" + allOldBook.element[index].verse_num
        )
    }
}
