package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sky.kirikanirobible.Entity.roomEntity.verse
import kotlin.jvm.internal.Ref

                    /**
                     * Sends one verse's text to another app through the system share sheet.
                     */
                    class ShareVerseAction constructor(
                        private val allOldContentByBook: Ref.ObjectRef<List<verse>?>,
                        private val index:Int,
                        private val context: Context
                    ):()->Unit{
                        override fun invoke() {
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
                        }

                    }
