package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel

class PagerOpenVerseAction (private  val mainActivity: MainActivity, private  val newTest:List<verse>,
                            private val index:Int,  private  val navController:NavHostController,
                            private  val viewModel:BibleViewModel
):()->Unit{
    override fun invoke() {
        // Book and chapter are saved to shared preferences and utils before navigating, so they
        // are already set when the next screen opens.
        utils.sharedHelper.putInt(
            mainActivity,
            utils.booknum_key,
            newTest.get(index).book_num
        )
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, newTest.get(index).chapter_num)
        utils.libearyChapterNo = newTest.get(index).chapter_num
        // Route is "/book /chapter /name /verse", with a space before each inner slash, e.g. book
        // 3, chapter 5, verse 12 gives ".../3 /5 /<name> /12".
        navController.navigate(
            Screen.home.route + "/" + newTest.get(index).book_num + " " +
                    "/" + newTest.get(index).chapter_num + " " +
                    "/" + viewModel.getBookname(
                newTest.get(index).book_num
            ) + " " +
                    "/" + newTest.get(index).verse_num

        )
    }
}
