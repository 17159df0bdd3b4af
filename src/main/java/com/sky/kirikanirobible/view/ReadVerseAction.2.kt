package com.sky.kirikanirobible.view

import android.content.Context
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

class ReadVerseAction(
    private val mainActivity: MainActivity,
    private val allContentByBook: Ref.ObjectRef<List<verse>?>,
    private val index: Int,
    private val navController: NavHostController,
    private val viewModel: Ref.ObjectRef<BibleViewModel>
) : Function0<Unit> {
    override fun invoke() {

         // Looked up at tap time, so a null list or stale index throws before anything is saved.
         val version: verse = allContentByBook.element!![index]
        // Book and chapter are saved before navigating, so the read screen and later launches see
        // the same position.
        utils.sharedHelper.putInt(
            mainActivity, utils.booknum_key,
            version.book_num
        )
        utils.sharedHelper.putInt(
            mainActivity,
            utils.chapternum, version.chapter_num
        )
        utils.libearyChapterNo = version.chapter_num
        // For book 1, chapter 3, verse 5 the route is home route + "/1 /3 /<book name> /5".
        navController.navigate(
            Screen.home.route + "/" + version.book_num + " /" + version.chapter_num + " /" + viewModel.element!!.getBookname(
                version.book_num
            ) + " /" + version.verse_num
        )


    }
}
