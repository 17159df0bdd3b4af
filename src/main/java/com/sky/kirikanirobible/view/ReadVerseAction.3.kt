package com.sky.kirikanirobible.view

import androidx.navigation.NavHostController
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

                    /**
                     * Opens the home screen at one verse and saves its book and chapter first.
                     */
                    class ReadVerseAction constructor(
                        private val mainActivity:MainActivity,
                        private val allOldContentByBook: Ref.ObjectRef<List<verse>?>,
                        private val index:Int,
                        private val navController:NavHostController,
                        private val viewModel: Ref.ObjectRef<BibleViewModel>
                    ):()->Unit{
                        override fun invoke() {
                            // Saved before navigating so the reading position outlasts this
                            // screen.
                            utils.sharedHelper.putInt(mainActivity, utils.booknum_key, allOldContentByBook.element!![index].book_num)
                            utils.sharedHelper.putInt(mainActivity, utils.chapternum, allOldContentByBook.element!![index].chapter_num)
                            utils.libearyChapterNo=allOldContentByBook.element!![index].chapter_num

                            // Segments are joined with " /", so all but the last end in a space.
                            // For example, book 1, chapter 3, verse 16 gives "<route>/1 /3 /<name>
                            // /16".
                            navController.navigate(Screen.home.route+"/"+allOldContentByBook.element!![index].book_num
                                    +" /"+allOldContentByBook.element!![index].chapter_num
                                    +" /"+viewModel.element!!.getBookname(
                                booknum=allOldContentByBook.element!![index].book_num
                            )
                                    +" /"+allOldContentByBook.element!![index].verse_num
                            )
                        }
                    }
