/*
 * Covers the "My library" screen: bookmarks, highlights and notes made from a verse's popup in the
 * reader are listed as cards reading "Book c : v", open in the reader and are removed through a
 * confirm dialog. After each removal a view model is asked directly, using the indices (0, 0, 2)
 * the tests give Genesis 1:3. One test covers the Daily Verse list: its seeded rows, copy, share
 * and read, then rewriting timestamps in the VerseDisplay table to check that reopening adds rows
 * up to today. The last test checks which verse a popup copies after a library jump.
 */
package com.sky.kirikanirobible

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.sky.kirikanirobible.database.BibleDatabase
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Most tests start in the reader and reach the library through openLibrary.
 */
class LibraryTest : AppTest() {
    private fun openLibrary() {
        tapShown(hasContentDescription("More"))
        tapShown(hasText("My library"))
        waitForText("My Library")
    }

    /**
     * Looks up the view model of class c through the test activity's ViewModelProvider.
     */
    private fun <T : androidx.lifecycle.ViewModel> vm(c: Class<T>) = ViewModelProvider(compose.activity)[c]

    // The row of the card holding reference ref (bookmark, highlight and note cards list "Book c : v").
    private fun inCard(ref: String, m: SemanticsMatcher) = m and hasAnySibling(hasText(ref))

    @Test
    fun bookmarkedVerseIsListedOpensInTheReaderAndIsDeleted() {
        // Tapping a verse opens its popup, which holds Bookmark, Note and colour actions.
        tapShown(hasText("3.Genesis 1:3"))
        tapShown(hasText("Bookmark"))
        tapShown(hasText("Dismiss"))
        openLibrary()
        // Each card has its own "Read" button; the sibling match picks the one on the Genesis 1 :
        // 3 card.
        tapShown(inCard("Genesis 1 : 3", hasText("Read")))
        awaitShown(hasText("3.Genesis 1:3"))
        // "Read" moved to the reader, so the library is opened again before deleting.
        openLibrary()
        tapShown(inCard("Genesis 1 : 3", hasContentDescription("Delete bookmark")))
        shown(inCard("Genesis 1 : 3", hasContentDescription("Delete bookmark")))[0].assertHeightIsEqualTo(24.dp) // an icon's size, not 96 dp
        awaitShown(hasText("Remove Bookmark"))
        tapShown(hasText("Delete"))
        // Polls for up to 10 seconds until no card names the verse.
        compose.waitUntil(10_000) { shown(hasText("Genesis 1 : 3")).isEmpty() }
        // Genesis 1:3 is passed as (0, 0, 2), the numbers this file uses for it.
        assertFalse(vm(Bookmark_viewModel::class.java).isBookmarked(0, 0, 2))
    }

    @Test
    fun highlightedAndNotedVersesAreListedAndDeleted() {
        tapShown(hasText("3.Genesis 1:3"))
        // The colour swatch is found by its hex colour description; tapping it highlights the
        // verse.
        tapShown(hasContentDescription("#693fb1"))
        tapShown(hasText("Note"))
        // Waits for the note editor's text field before typing.
        awaitShown(hasSetTextAction())
        shown(hasSetTextAction())[0].performTextInput("Let there be light")
        tapShown(hasText("Save"))
        openLibrary()
        tapShown(hasText("Highlights"))
        tapShown(inCard("Genesis 1 : 3", hasContentDescription("Delete highlight")))
        awaitShown(hasText("Remove Highlight"))
        tapShown(hasText("Delete"))
        compose.waitUntil(10_000) { shown(hasText("Genesis 1 : 3")).isEmpty() }
        // Genesis 1:3 is passed as (0, 0, 2), as in the bookmark test.
        assertFalse(vm(verseColorSaver_viewModel::class.java).check(0, 0, 2))
        tapShown(hasText("Notes"))
        awaitShown(hasText("Let there be light"))
        tapShown(inCard("Genesis 1 : 3", hasContentDescription("Delete note")))
        awaitShown(hasText("Remove Note"))
        tapShown(hasText("Delete"))
        compose.waitUntil(10_000) { shown(hasText("Let there be light")).isEmpty() }
        assertFalse(vm(Note_viewModel::class.java).hasNote(0, 0, 2))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen
    fun dailyVersesAreSeededAndCopiedSharedAndRead() {
        tapShown(hasContentDescription("Daily Verse"))
        waitForText("Genesis 1 : 1")
        // Read after the Daily Verse screen has opened, so the rows it seeded exist: 11 of them,
        // the first two from Genesis and Psalms.
        val days = vm(verse_of_the_day_viewModel::class.java).getdata()
        assertEquals(11, days.size)
        assertEquals(listOf("Genesis", "Psalms"), days.take(2).map { it.book })

        tapShown(hasText("Copy"))
        val clip = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts only the verse text on the clipboard, while Share below adds the "Genesis 1 :
        // 1" heading and a blank line before it.
        assertEquals("Genesis 1:1", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied Successfully.", ShadowToast.getTextOfLatestToast())

        tapShown(hasText("Share"))
        // nextStartedActivity returns the chooser the Share tap started.
        val chooser = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Genesis 1 : 1\n\nGenesis 1:1", sent.getStringExtra(Intent.EXTRA_TEXT))

        assertTrue(shown(hasText("Psalms 23 : 1")).isNotEmpty())
        // Index 1 is the second "Read" button, the one on the Psalms 23 : 1 card.
        tapShown(hasText("Read"), 1)
        waitForText("1.Psalms 23:1")

        // A new day: with the stored days moved back one, the first open puts a new verse, dated today, on top.
        BibleDatabase.get(compose.activity).openHelper.writableDatabase
            .execSQL("UPDATE VerseDisplay SET timestamp = timestamp - ?", arrayOf(86_400_000L))
        // Reopened after every stored timestamp was moved back one day (86,400,000 ms).
        tapShown(hasContentDescription("Daily Verse"))
        waitForText("Psalms 46 : 1") // the first verse of dailyVerse.json not stored once the oldest row is dropped
        awaitShown(hasText(SimpleDateFormat("dd").format(Date()))) // its day number: only the newest row is today's

        // A month later, on the same day of the month: the first open brings the days up to today again.
        val monthAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.timeInMillis
        BibleDatabase.get(compose.activity).openHelper.writableDatabase
            .execSQL("UPDATE VerseDisplay SET timestamp = timestamp - ?", arrayOf(System.currentTimeMillis() - monthAgo))
        // Back leaves the Daily Verse screen, so the next tap opens it afresh.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tapShown(hasContentDescription("Daily Verse"))
        // Dates are compared by day, so the time of day of the newest row does not matter.
        val day = SimpleDateFormat("dd/MM/yyyy")
        assertEquals(day.format(Date()), day.format(Date(vm(verse_of_the_day_viewModel::class.java).maxTimestamp())))
    }

    @Test
    fun theVerseOpenedFromTheLibraryIsTheOneItsPopupCopiesAfterAnotherWasTapped() {
        // The text with spaces around it matches a different node from the plain "Genesis" tapped
        // next.
        tapShown(hasText(" Genesis "))
        tapShown(hasText("Genesis"))
        // Chapter 3 of Genesis is picked from the chapter list.
        tapShown(hasText("3"))
        tapShown(hasText("1.Genesis 3:1"))
        tapShown(hasText("Bookmark"))
        tapShown(hasText("Dismiss"))
        openLibrary()
        tapShown(inCard("Genesis 3 : 1", hasText("Read")))
        tapShown(hasText("2.Genesis 3:2")) // its popup opens
        tapShown(hasText("2.Genesis 3:2")) // and closes
        tapShown(hasText("1.Genesis 3:1"))
        tapShown(hasText("Copy"))
        val clip = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text names Genesis 3:1, the verse tapped last, not Genesis 3:2, whose popup
        // was opened and closed in between.
        assertEquals("Genesis 3 : 1\n\nGenesis 3:1", clip.primaryClip!!.getItemAt(0).text.toString())
    }
}
