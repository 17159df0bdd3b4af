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
import java.time.Duration

class SearchTest : AppTest() {
    private fun displayed(m: SemanticsMatcher): List<SemanticsNodeInteraction> {
        val all = compose.onAllNodes(m)
        return (0 until all.fetchSemanticsNodes().size).map { all[it] }.filter { it.isDisplayed() }
    }

    private fun await(m: SemanticsMatcher, index: Int = 0) =
        compose.waitUntil(10_000) { displayed(m).size > index }

    private fun tap(m: SemanticsMatcher) {
        await(m)
        displayed(m)[0].performClick()
        compose.waitForIdle()
    }

    // From the reader's floating "Search" button: type a word, press the keyboard's search action, wait out the 800 ms.
    private fun search(word: String) {
        waitForText("1.Genesis 1:1")
        tap(hasContentDescription("Search"))
        waitForText("Type Word...")
        compose.onNode(hasSetTextAction()).performTextInput(word)
        compose.onNode(hasSetTextAction()).performImeAction()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        compose.waitForIdle()
    }

    @Test
    fun searchListsVersesAndReadOpensTheReaderAtTheVerse() {
        search("Jude")
        await(hasText("Jude 1:1"))
        tap(hasText("Read"))
        waitForText("1.Jude 1:1")
    }

    @Test
    fun testamentAndBookTabsOnlyListTheirBooks() {
        search("1:1")
        waitForText("Genesis 1:1")
        tap(hasText("New Testament"))
        compose.waitUntil(10_000) { displayed(hasText("Matthew 1:1")).isNotEmpty() }
        assertTrue(displayed(hasText("Genesis", substring = true) and !hasSetTextAction()).isEmpty())
        tap(hasText("Old Testament"))
        compose.waitUntil(10_000) { displayed(hasText("Genesis 1:1")).isNotEmpty() }
        assertTrue(displayed(hasText("Matthew", substring = true)).isEmpty())
        tap(hasText("Book"))
        tap(hasText("Select Book"))
        tap(hasText("Exodus"))
        compose.waitUntil(10_000) { displayed(hasText("Exodus 1:1")).isNotEmpty() }
        assertTrue(displayed(hasText("Genesis", substring = true) and !hasSetTextAction()).isEmpty())
        assertTrue(displayed(hasText("Matthew", substring = true)).isEmpty())
        tap(hasText("Read"))
        waitForText("1.Exodus 1:1")
    }
}
