package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.database.BibleDatabase

class verse_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).bibleDao()

    val displayAllverseList: LiveData<List<verse>> = dao.allVerses()

    // chapterVersesLive is called on every recomposition, so the LiveData of the last chapter is reused.
    private var liveChapter = Pair(-1, -1)
    private var liveVerses: LiveData<List<verse>>? = null

    fun getverse(book: Int, chapter: Int, verse: Int): String = dao.verseText(book, chapter, verse) ?: ""

    fun checkverse(book: Int, chapter: Int): Boolean = dao.chapterCount(book, chapter) > 0

    fun checkverse(book: Int, chapter: Int, verse: Int): Boolean = dao.verseCount(book, chapter, verse) > 0

    fun versebybook(book: Int, chapter: Int): List<verse> = dao.chapterVerses(book, chapter)

    fun chapterVersesLive(book: Int, chapter: Int): LiveData<List<verse>> {
        if (liveVerses == null || liveChapter != Pair(book, chapter)) {
            liveChapter = Pair(book, chapter)
            liveVerses = dao.chapterVersesLive(book, chapter)
        }
        return liveVerses!!
    }

    // Verses containing word, in books from..to (0..65 whole Bible, 0..38 Old, 39..65 New Testament, b..b one book).
    fun search(word: String, from: Int = 0, to: Int = 65): List<verse> = dao.search(word, from, to)
}
