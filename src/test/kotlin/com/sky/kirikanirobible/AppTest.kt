package com.sky.kirikanirobible

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Launches MainActivity as Android does, with the server stand-in running on this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** The splash leads to the menu; tests of the reader's jobs open it from there, at the last position. */
    open val startsAtReader = true

    @Before
    fun openReader() {
        if (startsAtReader) click("Continue\nReading")
    }

    @After
    fun tearDown() = stopKoin()

    fun waitForText(text: String, substring: Boolean = false, timeout: Long = 10_000) =
        compose.waitUntil(timeout) {
            compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
        }

    fun click(text: String, substring: Boolean = false) {
        waitForText(text, substring)
        compose.onAllNodesWithText(text, substring = substring)[0].performClick()
        compose.waitForIdle()
    }

    /** The nodes matching [m] that are on screen: hidden bottom sheets are composed too. */
    fun shown(m: SemanticsMatcher): List<SemanticsNodeInteraction> {
        val all = compose.onAllNodes(m)
        return (0 until all.fetchSemanticsNodes().size).map { all[it] }.filter { it.isDisplayed() }
    }

    fun awaitShown(m: SemanticsMatcher, index: Int = 0) = compose.waitUntil(10_000) { shown(m).size > index }

    fun tapShown(m: SemanticsMatcher, index: Int = 0) {
        awaitShown(m, index)
        shown(m)[index].performClick()
        compose.waitForIdle()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StubServer.start()
    }
}
