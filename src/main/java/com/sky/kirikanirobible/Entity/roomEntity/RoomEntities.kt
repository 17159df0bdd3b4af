package com.sky.kirikanirobible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

// Bible text (seeded at database creation). Numbering is 0-based: book 0 = Genesis, 39 = Matthew.
@Entity
data class Book(@PrimaryKey val book_num: Int, val title: String, val chapter_count: Int) {
    /**
     * Computed getters with no stored value; they read the same data as title and chapter_count.
     */
    val book: String get() = title
    val chapter: Int get() = chapter_count
}

/**
 * The seed assigns id as a running counter from 1 in book, chapter, verse order, so ordering by id
 * gives reading order; chapter_num and verse_num are 0-based.
 */
@Entity
data class verse(@PrimaryKey val id: Int, val book_num: Int, val chapter_num: Int, val verse_num: Int, val content: String)

// User data
@Entity
data class VerseDisplay(
    @PrimaryKey(autoGenerate = true) val id: Int, val category_Name: String, val category_Id: Int, val book: String,
    val book_Id: Int, val chapter: Int, val verse: String, val timestamp: Long
)

@Entity
data class Bookmarks(@PrimaryKey(autoGenerate = true) val id: Int, val bookId: Int, val chapter: Int, val verse: Int, val datetime: Long)

/**
 * One note per verse: saving again for the same triple replaces the old note.
 */
@Entity(primaryKeys = ["booknum", "chapternum", "versenum"])
data class NoteEntity(val booknum: Int, val chapternum: Int, val versenum: Int, val note: String)

/**
 * One colour per verse, replaced in place like notes.
 */
@Entity(primaryKeys = ["booknum", "chapternum", "versenum"])
data class versecolorSaver(val booknum: Int, val chapternum: Int, val versenum: Int, val verseColor: String)

// Chapters marked as read
@Entity(primaryKeys = ["book_num", "chapter_num"])
data class mark_entity(val book_num: Int, val chapter_num: Int, val status: String)

@Entity
data class copyverse_entity(@PrimaryKey val id: Int, val book_num: Int, val chapter_num: Int, val verse_num: Int, val content: String, val color: String)

/**
 * date and year are numbers but month is text; CalendarDao matches on all three, so month must be
 * written the same way each time.
 */
@Entity
data class calendar_notes(
    @PrimaryKey(autoGenerate = true) val id: Int, val date: Int, val month: String, val year: Int,
    val title: String, val note: String, val timeMillis: Long
)

// Festival calendar (seeded from assets/JSON/festivals.json); month is 1-12.
@Entity
data class local_festival_srorage(
    @PrimaryKey(autoGenerate = true) val id: Int, val festivel_title: String, val festivel_short_description: String,
    val festivel_description: String, val festivel_image: String, val date: Int, val month: Int, val year: Int
)

/**
 * image_id is the server's id; FavouriteDao counts and deletes by it, not by the local id.
 */
@Entity
data class favourite(@PrimaryKey(autoGenerate = true) val id: Int, val image_id: String, val favourite_imageurl: String, val timeMillis: Long)

/**
 * wall_id plays the same role for wallpapers.
 */
@Entity
data class wallpaper_favourite(@PrimaryKey(autoGenerate = true) val id: Int, val wall_id: String, val favourite_imageurl: String, val timeMillis: Long)

/**
 * text_id is the key FavouriteDao counts and deletes by.
 */
@Entity
data class textfavourite(@PrimaryKey(autoGenerate = true) val id: Int, val category_id: String, val text_id: String, val text: String, val author: String)

/**
 * video_id is the key FavouriteDao counts and deletes by.
 */
@Entity
data class VideoEntity(
    @PrimaryKey(autoGenerate = true) val id: Int, val video_id: String, val video_title: String, val video_url: String,
    val video_thumb_img_url: String
)
