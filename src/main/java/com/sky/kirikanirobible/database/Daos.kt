/*
 * Room DAOs over the BibleDatabase tables. Queries that return LiveData are run by Room off the
 * main thread and emit again when their tables change. The others are blocking calls, which work
 * on the main thread only because the database allows it. Per-verse user data is addressed by
 * book, chapter and verse numbers, and favourites by the server's id strings. Presence is checked
 * with COUNT(*) queries and toggled with the matching insert and delete.
 */
package com.sky.kirikanirobible.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sky.kirikanirobible.Entity.roomEntity.*

@Dao
interface BibleDao {
    // Emits the books in book_num order and again after any change to Book.
    @Query("SELECT * FROM Book ORDER BY book_num")
    fun allBooks(): LiveData<List<Book>>

    // Null when no book has that number.
    @Query("SELECT title FROM Book WHERE book_num = :booknum")
    fun bookName(booknum: Int): String?

    @Query("SELECT book_num FROM Book WHERE title = :title")
    fun bookNum(title: String): Int?

    @Query("SELECT content FROM verse WHERE book_num = :book AND chapter_num = :chapter AND verse_num = :verse")
    fun verseText(book: Int, chapter: Int, verse: Int): String?

    @Query("SELECT COUNT(*) FROM verse WHERE book_num = :book AND chapter_num = :chapter")
    fun chapterCount(book: Int, chapter: Int): Int

    // With the seeded data there is one row per triple, so this gives 0 or 1.
    @Query("SELECT COUNT(*) FROM verse WHERE book_num = :book AND chapter_num = :chapter AND verse_num = :verse")
    fun verseCount(book: Int, chapter: Int, verse: Int): Int

    // Blocking form; chapterVersesLive runs the same query as LiveData.
    @Query("SELECT * FROM verse WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num")
    fun chapterVerses(book: Int, chapter: Int): List<verse>

    @Query("SELECT * FROM verse WHERE book_num = :book AND chapter_num = :chapter ORDER BY verse_num")
    fun chapterVersesLive(book: Int, chapter: Int): LiveData<List<verse>>

    // Ordering by id gives reading order, since the seed numbers verses in sequence.
    @Query("SELECT * FROM verse ORDER BY id")
    fun allVerses(): LiveData<List<verse>>

    // BETWEEN is inclusive and the word is matched as a substring. For example, word "love" with
    // 39..65 searches from Matthew (39) to the last of the 66 books. An empty word matches every
    // verse in range, and % or _ in the word act as wildcards.
    @Query("SELECT * FROM verse WHERE book_num BETWEEN :firstBook AND :lastBook AND content LIKE '%' || :word || '%' ORDER BY id")
    fun search(word: String, firstBook: Int, lastBook: Int): List<verse>
}

@Dao
interface VerseOfTheDayDao {
    /**
     * Newest first.
     */
    @Query("SELECT * FROM VerseDisplay ORDER BY timestamp DESC")
    fun all(): List<VerseDisplay>

    /**
     * No duplicate check here; count(bookId, chapter, verse) is the check callers have.
     */
    @Insert
    fun insert(verseDisplay: VerseDisplay)

    /**
     * Null when the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM VerseDisplay")
    fun maxTimestamp(): Long?

    @Query("DELETE FROM VerseDisplay WHERE id = (SELECT id FROM VerseDisplay ORDER BY timestamp LIMIT 1)")
    fun deleteOldest()

    /**
     * verse is compared as text because VerseDisplay stores it as a String.
     */
    @Query("SELECT COUNT(*) FROM VerseDisplay WHERE book_Id = :bookId AND chapter = :chapter AND verse = :verse")
    fun count(bookId: Int, chapter: Int, verse: String): Int
}

@Dao
interface UserVerseDao {
    /**
     * Nothing stops a second row for the same verse; bookmarkCount lets the caller check first.
     */
    @Insert
    fun insertBookmark(bookmark: Bookmarks)

    /**
     * Removes every matching row, duplicates included.
     */
    @Query("DELETE FROM Bookmarks WHERE bookId = :bookId AND chapter = :chapter AND verse = :verse")
    fun deleteBookmark(bookId: Int, chapter: Int, verse: Int)

    /**
     * Used as a yes/no test: above 0 means bookmarked.
     */
    @Query("SELECT COUNT(*) FROM Bookmarks WHERE bookId = :book AND chapter = :chapter AND verse = :verse")
    fun bookmarkCount(book: Int, chapter: Int, verse: Int): Int

    /**
     * Newest bookmark first.
     */
    @Query("SELECT * FROM Bookmarks ORDER BY datetime DESC")
    fun allBookmarks(): LiveData<List<Bookmarks>>

    /**
     * REPLACE on the composite key: saving a note for a verse that has one overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNote(note: NoteEntity)

    @Query("DELETE FROM NoteEntity WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun deleteNote(book: Int, chapter: Int, verse: Int)

    /**
     * Null when the verse has no note.
     */
    @Query("SELECT note FROM NoteEntity WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun note(book: Int, chapter: Int, verse: Int): String?

    @Query("SELECT * FROM NoteEntity ORDER BY booknum, chapternum, versenum")
    fun allNotes(): LiveData<List<NoteEntity>>

    /**
     * Same replace-in-place rule for verse colours.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertColor(color: versecolorSaver)

    @Query("DELETE FROM versecolorSaver WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun deleteColor(book: Int, chapter: Int, verse: Int)

    /**
     * Null when the verse has no colour.
     */
    @Query("SELECT verseColor FROM versecolorSaver WHERE booknum = :book AND chapternum = :chapter AND versenum = :verse")
    fun color(book: Int, chapter: Int, verse: Int): String?

    @Query("SELECT * FROM versecolorSaver ORDER BY booknum, chapternum, versenum")
    fun allColors(): LiveData<List<versecolorSaver>>

    /**
     * REPLACE keeps at most one row per chapter; a new status overwrites the old.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMark(mark: mark_entity)

    @Query("DELETE FROM mark_entity WHERE book_num = :book AND chapter_num = :chapter")
    fun deleteMark(book: Int, chapter: Int)

    /**
     * 0 or 1, because book and chapter form the primary key.
     */
    @Query("SELECT COUNT(*) FROM mark_entity WHERE book_num = :book AND chapter_num = :chapter")
    fun markCount(book: Int, chapter: Int): Int

    /**
     * Counts the book's marked chapters whatever their status text.
     */
    @Query("SELECT COUNT(*) FROM mark_entity WHERE book_num = :book")
    fun bookMarkCount(book: Int): Int

    /**
     * Replaces any copy with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCopy(copy: copyverse_entity)

    /**
     * Emits the copies in id order.
     */
    @Query("SELECT * FROM copyverse_entity ORDER BY id")
    fun allCopies(): LiveData<List<copyverse_entity>>
}

@Dao
interface CalendarDao {
    /**
     * Plain insert; callers use count first to choose between insert and update.
     */
    @Insert
    fun insert(note: calendar_notes)

    /**
     * month is text and must match exactly as it was stored.
     */
    @Query("SELECT COUNT(*) FROM calendar_notes WHERE date = :date AND month = :month AND year = :year")
    fun count(date: Int, month: String, year: Int): Int

    /**
     * Changes every note on that date, not just one row.
     */
    @Query("UPDATE calendar_notes SET note = :note, title = :title WHERE date = :date AND month = :month AND year = :year")
    fun update(date: Int, month: String, year: Int, note: String, title: String)

    /**
     * Removes every note on that date.
     */
    @Query("DELETE FROM calendar_notes WHERE date = :date AND month = :month AND year = :year")
    fun delete(date: Int, month: String, year: Int)

    /**
     * Null when that date has no note.
     */
    @Query("SELECT note FROM calendar_notes WHERE date = :date AND month = :month AND year = :year")
    fun note(date: Int, month: String, year: Int): String?

    @Query("SELECT title FROM calendar_notes WHERE date = :date AND month = :month AND year = :year")
    fun title(date: Int, month: String, year: Int): String?

    @Query("SELECT * FROM calendar_notes ORDER BY timeMillis")
    fun all(): LiveData<List<calendar_notes>>

    /**
     * The festivals of one month, in day order; month is numeric, unlike calendar_notes.
     */
    @Query("SELECT * FROM local_festival_srorage WHERE month = :month AND year = :year ORDER BY date")
    fun festivals(month: Int, year: Int): List<local_festival_srorage>
}

@Dao
interface FavouriteDao {
    /**
     * No duplicate check; imageCount is the test before inserting.
     */
    @Insert
    fun insertImage(fav: favourite)

    /**
     * Most recently saved first.
     */
    @Query("SELECT * FROM favourite ORDER BY timeMillis DESC")
    fun allImages(): LiveData<List<favourite>>

    /**
     * Above 0 means the image is already a favourite.
     */
    @Query("SELECT COUNT(*) FROM favourite WHERE image_id = :image_id")
    fun imageCount(image_id: String): Int

    /**
     * Removes every row with that image_id, duplicates included.
     */
    @Query("DELETE FROM favourite WHERE image_id = :image_id")
    fun deleteImage(image_id: String)

    /**
     * Same pattern as images, keyed by wall_id.
     */
    @Insert
    fun insertWallpaper(fav: wallpaper_favourite)

    /**
     * Most recently saved first.
     */
    @Query("SELECT * FROM wallpaper_favourite ORDER BY timeMillis DESC")
    fun allWallpapers(): LiveData<List<wallpaper_favourite>>

    /**
     * Above 0 means the wallpaper is already a favourite.
     */
    @Query("SELECT COUNT(*) FROM wallpaper_favourite WHERE wall_id = :id")
    fun wallpaperCount(id: String): Int

    /**
     * Removes every row with that wall_id.
     */
    @Query("DELETE FROM wallpaper_favourite WHERE wall_id = :id")
    fun deleteWallpaper(id: String)

    /**
     * Same pattern, keyed by text_id.
     */
    @Insert
    fun insertText(fav: textfavourite)

    @Query("SELECT * FROM textfavourite ORDER BY id DESC")
    fun allTexts(): LiveData<List<textfavourite>>

    /**
     * Above 0 means the quote is already a favourite.
     */
    @Query("SELECT COUNT(*) FROM textfavourite WHERE text_id = :text_id")
    fun textCount(text_id: String): Int

    /**
     * Removes every row with that text_id.
     */
    @Query("DELETE FROM textfavourite WHERE text_id = :text_id")
    fun deleteText(text_id: String)

    /**
     * Same pattern, keyed by video_id.
     */
    @Insert
    fun insertVideo(video: VideoEntity)

    /**
     * Newest first by id.
     */
    @Query("SELECT * FROM VideoEntity ORDER BY id DESC")
    fun allVideos(): LiveData<List<VideoEntity>>

    /**
     * Above 0 means the video is already a favourite.
     */
    @Query("SELECT COUNT(*) FROM VideoEntity WHERE video_id = :video_id")
    fun videoCount(video_id: String): Int

    /**
     * Removes every row with that video_id.
     */
    @Query("DELETE FROM VideoEntity WHERE video_id = :video_id")
    fun deleteVideo(video_id: String)
}
