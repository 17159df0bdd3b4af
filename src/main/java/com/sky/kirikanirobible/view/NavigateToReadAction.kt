/*
 * Opens the reading screen at one verse when invoked as a no-argument callback: it reads the verse
 * at the fixed index, saves its book and chapter numbers, then navigates with book, chapter, book
 * name and verse number as route segments.
 */
package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

class NavigateToReadAction(
    private val mainActivity: MainActivity,
    private val allBooksContent:Ref.ObjectRef<List<verse>>,
    private val index: Int,
    private val navController: NavHostController,
    private val viewModel: Ref.ObjectRef<BibleViewModel>
) :
    Function0<Unit> {
    /**
     * Book and chapter are saved before navigating. The chapter is also kept in libraryChapterNo.
     */
    override fun invoke() {
        // The list is read through the Ref each time this runs, so a list swapped in after
        // construction is used; index must be in range or the lookup throws.
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, allBooksContent.element[index].book_num)
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, allBooksContent.element[index].chapter_num)
        utils.libraryChapterNo = allBooksContent.element[index].chapter_num
        // Navigation comes after the writes above, so the stored book and chapter are already set
        // when it starts.
        navController.navigate(
            Screen.home.route + "/${allBooksContent.element[index].book_num} " +
                    "/${allBooksContent.element[index].chapter_num} " +
                    "/${viewModel.element.getBookname(allBooksContent.element[index].book_num)} " +
                    "/${allBooksContent.element[index].verse_num}"
        )
    }
}
