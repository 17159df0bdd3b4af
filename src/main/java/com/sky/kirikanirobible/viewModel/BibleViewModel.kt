/*
 * Reads the book list, book names and book numbers from the Bible database, and keeps the reader's
 * last search state. Lookups fall back when no row is found: a name becomes "" and a number
 * becomes 0.
 */
package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.database.BibleDatabase

class BibleViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).bibleDao()

    val readAllData: LiveData<List<Book>> = dao.allBooks()

    // The search hit last opened and the word searched for, kept for the reader.
    var lastSelectedVerse: verse? = null
        private set
    /**
     * Starts empty, and the private setters mean only putSearchQuery and setLastSelectedVerse
     * change these two values.
     */
    var searchQuery = TextFieldValue("")
        private set

    fun getBookname(booknum: Int): String = dao.bookName(booknum) ?: ""

    fun getBookNum(title: String): Int = dao.bookNum(title) ?: 0

    /**
     * Both on-screen variants return the bare book name from getBookname; no chapter number is
     * added.
     */
    fun getBooknameonscreen(booknum: Int): String = getBookname(booknum)

    fun getBooknameWithChapterNo(booknum: Int): String = getBookname(booknum)

    fun setLastSelectedVerse(verse: verse) {
        lastSelectedVerse = verse
    }

    fun putSearchQuery(query: TextFieldValue) {
        searchQuery = query
    }
}
