/*
 * Runs searches from the reader's floating Search button and checks three things: the result
 * cards, the testament and book tabs that filter them, and the Read button that opens the reader
 * at the verse found. The search helper types into the only text field, fires the keyboard's
 * search action and advances the main looper past the search delay. Each test therefore starts
 * from a filled result list.
 */
package com.sky.kirikanirobible

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

class SearchTest : AppTest() {
    // From the reader's floating "Search" button: type a word, press the keyboard's search action, wait out the 800 ms.
    private fun search(word: String) {
        waitForText("1.Genesis 1:1")
        tapShown(hasContentDescription("Search"))
        waitForText("Type Word...")
        compose.onNode(hasSetTextAction()).performTextInput(word)
        compose.onNode(hasSetTextAction()).performImeAction()
        // 900 ms clears the 800 ms delay with room to spare on the looper's paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        compose.waitForIdle()
    }

    @Test
    fun searchListsVersesAndReadOpensTheReaderAtTheVerse() {
        search("Jude")
        // Cards show the plain reference, while the reader puts the verse number in front, as in
        // "1.Jude 1:1".
        awaitShown(hasText("Jude 1:1"))
        tapShown(hasText("Read"))
        waitForText("1.Jude 1:1")
    }

    // Each card shows the verse and its label, chapter and verse counted from 1: two "Genesis 12:3" texts.
    private fun awaitCard(ref: String) = compose.waitUntil(10_000) { shown(hasText(ref)).size == 2 }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen
    fun testamentAndBookTabsOnlyListTheirBooks() {
        search("12:3")
        awaitCard("Genesis 12:3")
        tapShown(hasText("New Testament"))
        awaitCard("Matthew 12:3")
        // Nodes that accept text are left out of the check, and every other shown text that
        // contains Genesis must be gone under the New Testament tab.
        assertTrue(shown(hasText("Genesis", substring = true) and !hasSetTextAction()).isEmpty())
        tapShown(hasText("Old Testament"))
        awaitCard("Genesis 12:3")
        assertTrue(shown(hasText("Matthew", substring = true)).isEmpty())
        tapShown(hasText("Book"))
        tapShown(hasText("Select Book"))
        tapShown(hasText("Exodus"))
        awaitCard("Exodus 12:3")
        assertTrue(shown(hasText("Genesis", substring = true) and !hasSetTextAction()).isEmpty())
        assertTrue(shown(hasText("Matthew", substring = true)).isEmpty())
        tapShown(hasText("Read"))
        // Verse 3 of the chapter is labelled "3.Exodus 12:3" in the reader.
        waitForText("3.Exodus 12:3")
    }
}
