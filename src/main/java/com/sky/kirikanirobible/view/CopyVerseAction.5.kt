package com.sky.kirikanirobible.view

import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

                    /**
                     * Click handler tied to one verse position. It reads the list from the shared
                     * Ref when clicked, not when built.
                     */
                    class CopyVerseAction constructor(
                        private val clipboardManager: ClipboardManager,
                        private val allOldContentByBook: Ref.ObjectRef<List<verse>?>,
                        private val index:Int,
                        private val mainActivity: MainActivity,
                    ):()->Unit{
                        override fun invoke() {
                            // Copies only the verse text. The list must be set and index within
                            // it, or this throws.
                            clipboardManager.setText(AnnotatedString(allOldContentByBook.element!![index].content))
                            Toast.makeText(mainActivity, "Verse Copyed", Toast.LENGTH_SHORT)
                                .show()
                        }

                    }
