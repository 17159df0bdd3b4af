/*
 * Copies into the copy table, on a background task, the verses beyond those it already holds,
 * starting at the index equal to the stored row count. Each row gets its ids, numbers and content
 * from the verse list and the colour "#000000". As it goes, it saves the current index to shared
 * preferences and mirrors it into the percentage state. When the task ends, first_boolean is set
 * to true.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.Entity.roomEntity.copyverse_entity
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.copyverse_viewmodel

fun versecopy(
    mainActivity: MainActivity,
    first_boolean: MutableState<Boolean>,
    percentage: MutableState<Int>,
    getcopy: List<copyverse_entity>?,
    verselist: List<verse>?,
    copyVerseModel: copyverse_viewmodel
) {
    object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Int?): Boolean {
            var size = 0
            // Copying runs only while first_boolean is false, and getcopy must then be non-null.
            // With 100 stored rows and 150 verses, indexes 100 to 149 are inserted.
            if (!first_boolean.value && verselist != null) {
                // Continue copying from where the stored copy left off
                size = getcopy!!.size
                while (size < verselist.size) {
                    val value = copyverse_entity(
                        verselist.get(size).id,
                        verselist.get(size).book_num,
                        verselist.get(size).chapter_num,
                        verselist.get(size).verse_num,
                        verselist.get(size).content,
                        "#000000"
                    )

                    copyVerseModel.insertdata(value)
                    println("Size is $size")
                    // What is saved and shown is the index being copied, not a ratio, and the
                    // state is read back from preferences rather than set from size.
                    utils.sharedHelper.putInt(mainActivity, utils.percentage, size)
                    percentage.value =
                        utils.sharedHelper.getInt(mainActivity, utils.percentage)

                    size++

                }
            }

            // The result is always false, and onPostExecute sets first_boolean without looking at
            // it.
            return false
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            first_boolean.value = true
        }
    }.execute()
}
