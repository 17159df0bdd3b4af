/*
 * Room database singleton for the Bible text, per-verse user data, calendar data and favourites.
 * get builds it once, using double-checked locking on a volatile field, on the application
 * context. It allows main-thread queries and attaches Seed. Seed's onCreate fills Book, verse and
 * local_festival_srorage from asset JSON files, but only when the database file is first created.
 * The five DAOs come from the abstract getters.
 */
package com.sky.kirikanirobible.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sky.kirikanirobible.Entity.roomEntity.*
import org.json.JSONArray

/**
 * Version 1 with no migrations declared, so Room will not open an existing file once these
 * entities change without a version step.
 */
@Database(
    entities = [Book::class, verse::class, VerseDisplay::class, Bookmarks::class, NoteEntity::class, versecolorSaver::class,
        mark_entity::class, copyverse_entity::class, calendar_notes::class, local_festival_srorage::class, favourite::class,
        wallpaper_favourite::class, textfavourite::class, VideoEntity::class],
    version = 1, exportSchema = false
)
abstract class BibleDatabase : RoomDatabase() {
    abstract fun bibleDao(): BibleDao
    abstract fun verseOfTheDayDao(): VerseOfTheDayDao
    abstract fun userVerseDao(): UserVerseDao
    abstract fun calendarDao(): CalendarDao
    abstract fun favouriteDao(): FavouriteDao

    companion object {
        @Volatile
        private var instance: BibleDatabase? = null

        // Callers read on the main thread and use the result at once.
        fun get(context: Context): BibleDatabase = instance ?: synchronized(this) {
            // The second null check inside the lock stops two racing threads from building two
            // instances; applicationContext keeps no Activity alive.
            instance ?: Room.databaseBuilder(context.applicationContext, BibleDatabase::class.java, "bible.db")
                .allowMainThreadQueries()
                .addCallback(Seed(context.applicationContext))
                .build().also { instance = it }
        }
    }

    // Fills the Bible text and the festival calendar when the database is first created.
    // assets/bible/books.json holds [name, chapter count] for the 66 books in order; every chapter
    // gets three placeholder verses naming the verse (the text itself is not shipped).
    private class Seed(private val context: Context) : Callback() {
        /**
         * Room calls onCreate only when the file is first created, not on each open, so changed
         * assets do not reach an installed database.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            val books = JSONArray(context.assets.open("bible/books.json").bufferedReader().use { it.readText() })
            // One counter across all books, and ++id makes the first verse 1: a first book with 2
            // chapters takes ids 1 to 6, and the next book starts at 7.
            var id = 0
            for (b in 0 until books.length()) {
                val title = books.getJSONArray(b).getString(0)
                val chapters = books.getJSONArray(b).getInt(1)
                db.insert("Book", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
                    put("book_num", b); put("title", title); put("chapter_count", chapters)
                })
                // Chapter and verse numbers are stored 0-based while the content label is 1-based:
                // c = 0, v = 2 gives "Title 1:3".
                for (c in 0 until chapters) for (v in 0 until 3) {
                    db.insert("verse", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
                        put("id", ++id); put("book_num", b); put("chapter_num", c); put("verse_num", v)
                        put("content", "$title ${c + 1}:${v + 1}")
                    })
                }
            }
            val festivals = JSONArray(context.assets.open("JSON/festivals.json").bufferedReader().use { it.readText() })
            for (i in 0 until festivals.length()) {
                val f = festivals.getJSONObject(i)
                db.insert("local_festival_srorage", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
                    // org.json getString and getInt throw if a key is missing, which aborts
                    // onCreate.
                    for (key in listOf("festivel_title", "festivel_short_description", "festivel_description", "festivel_image"))
                        put(key, f.getString(key))
                    // month is stored as a number; CalendarDao.festivals matches on it.
                    for (key in listOf("date", "month", "year")) put(key, f.getInt(key))
                })
            }
        }
    }
}
