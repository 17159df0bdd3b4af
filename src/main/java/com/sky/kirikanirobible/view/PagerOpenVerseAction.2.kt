package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel

/**
 * Opens the verse by storing its chapter in utils and then navigating to the home route.
 */
internal class PagerOpenVerseAction(
    private val verses: List<verse>,
    private val index: Int,
    private val navController: NavHostController,
    private val viewModel: BibleViewModel
) : Function0<Unit> {
    override fun invoke() {
        utils.setLibearyChapterNo(verses[index].chapter_num)
        // The segments are, in order, book number, chapter, book name and verse number, matching
        // the home destination's arguments.
        navController.navigate(
            Screen.home.route +
                    "/" +
                    "${verses[index].book_num} " +
                    "/${verses[index].chapter_num} " +
                    "/${viewModel.getBookname(verses[index].book_num)} " +
                    "/${verses[index].verse_num}"
        )
    }
}
