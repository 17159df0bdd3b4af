/*
 * Five view models over the user-verse DAO, storing what the reader attaches to the Bible text:
 * bookmarks, notes, highlight colours, copied verses and chapter marks. Verses are addressed by
 * book, chapter and verse numbers, and marks by book and chapter only. Presence checks either
 * count rows or test a lookup for null, and text getters turn a missing row into "".
 */
package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sky.kirikanirobible.Entity.roomEntity.Bookmarks
import com.sky.kirikanirobible.Entity.roomEntity.NoteEntity
import com.sky.kirikanirobible.Entity.roomEntity.copyverse_entity
import com.sky.kirikanirobible.Entity.roomEntity.mark_entity
import com.sky.kirikanirobible.Entity.roomEntity.versecolorSaver
import com.sky.kirikanirobible.database.BibleDatabase

class Bookmark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).userVerseDao()

    val getAllBookmarkRecord: LiveData<List<Bookmarks>> = dao.allBookmarks()

    fun insertBookmark(bookmark: Bookmarks) = dao.insertBookmark(bookmark)

    fun deleteBookmark(bookId: Int, chapter: Int, verse: Int) = dao.deleteBookmark(bookId, chapter, verse)

    /**
     * Compares the count with zero, so one row or several both report the verse as bookmarked.
     */
    fun isBookmarked(book: Int, chapter: Int, verse: Int): Boolean = dao.bookmarkCount(book, chapter, verse) > 0
}

class Note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).userVerseDao()

    val noteLiveData: LiveData<List<NoteEntity>> = dao.allNotes()

    /**
     * Runs the same lookup as getnote. A stored empty note is non-null, so it still counts as
     * present even though getnote returns "" for it.
     */
    fun hasNote(book: Int, chapter: Int, verse: Int): Boolean = dao.note(book, chapter, verse) != null

    fun getnote(book: Int, chapter: Int, verse: Int): String = dao.note(book, chapter, verse) ?: ""

    // Adds the verse's note or replaces it.
    fun insertnote(note: NoteEntity) = dao.insertNote(note)

    fun deletenote(book: Int, chapter: Int, verse: Int) = dao.deleteNote(book, chapter, verse)
}

class verseColorSaver_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).userVerseDao()

    val getLiveverseColor: LiveData<List<versecolorSaver>> = dao.allColors()

    /**
     * Tests the colour lookup for null rather than counting rows; a stored empty colour still
     * counts as set.
     */
    fun check(book: Int, chapter: Int, verse: Int): Boolean = dao.color(book, chapter, verse) != null

    fun getColor(book: Int, chapter: Int, verse: Int): String = dao.color(book, chapter, verse) ?: ""

    // Sets the verse's highlight colour or replaces it.
    fun insertcolor(color: versecolorSaver) = dao.insertColor(color)

    fun deletecolor(book: Int, chapter: Int, verse: Int) = dao.deleteColor(book, chapter, verse)
}

class copyverse_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).userVerseDao()

    /**
     * LiveData of every copied-verse row; this view model offers insert but no delete.
     */
    val gethighlighter: LiveData<List<copyverse_entity>> = dao.allCopies()

    fun insertdata(copy: copyverse_entity) = dao.insertCopy(copy)
}

class mark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).userVerseDao()

    /**
     * Works on whole chapters: true once at least one mark row exists for that book and chapter.
     */
    fun isMarked(book: Int, chapter: Int): Boolean = dao.markCount(book, chapter) > 0

    /**
     * Counts mark rows across all chapters of one book.
     */
    fun getCount(book: Int): Int = dao.bookMarkCount(book)

    /**
     * Builds the mark_entity from the three values and stores status as given.
     */
    fun insert(book: Int, chapter: Int, status: String) = dao.insertMark(mark_entity(book, chapter, status))

    fun delete(book: Int, chapter: Int) = dao.deleteMark(book, chapter)
}
