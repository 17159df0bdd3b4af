/*
 * Keeps the stored verses of the day: it reads them, adds one, removes the oldest, and checks by
 * book, chapter and verse whether a verse is already stored.
 */
package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sky.kirikanirobible.Entity.roomEntity.VerseDisplay
import com.sky.kirikanirobible.database.BibleDatabase

class verse_of_the_day_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).verseOfTheDayDao()

    // Newest first, so row 0 is today's verse.
    fun getdata(): List<VerseDisplay> = dao.all()

    fun insertdata(verseDisplay: VerseDisplay) = dao.insert(verseDisplay)

    /**
     * Gives 0 when there is no stored timestamp, so any real timestamp compares as newer.
     */
    fun maxTimestamp(): Long = dao.maxTimestamp() ?: 0L

    fun deleteLast() = dao.deleteOldest()

    fun hasVerse(bookId: Int, chapter: Int, verse: String): Boolean = dao.count(bookId, chapter, verse) > 0
}
