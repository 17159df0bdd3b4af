/*
 * Starts on the menu rather than the reader and checks navigation through utils.navHostController.
 * The Bible tile leads through a book and chapter pick to that chapter in the reader. Each other
 * tile reaches its route, and Back returns to "menuscreen". Quotes is then opened a second time to
 * check that its categories load again.
 */
package com.sky.kirikanirobible

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.sky.kirikanirobible.view.utils
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen
class MainActivityTest : AppTest() {
    override val startsAtReader = false

    @Test
    fun theSplashLeadsToTheMenuWhoseBibleTileOpensTheReaderAtTheChapterPicked() {
        click("Bible")
        tapShown(hasText("Exodus"))
        tapShown(hasText("3"))
        waitForText("1.Exodus 3:1")
        awaitShown(hasText("3") and hasClickAction()) // the top bar's chapter pill, counted from 1
    }

    @Test
    fun eachMenuTileOpensItsScreenAndBackReturnsToTheMenu() {
        // Each pair is a tile's label, with \n where the label spans two lines, and the route it
        // must reach; the spellings are those the labels and routes use.
        listOf(
            "Old\ntestment" to "Old_testment", "New\ntestment" to "New_testment", "Quotes" to "quotes",
            "Videos" to "videoscreen", "Wallpapers" to "Wallpaperscreen",
            "Search" to "searchscreen", "Daily Verse" to "verseoftheday", "My library" to "mylibrary",
            "festival\ncalendar" to "festivalcalendar", "Aboutus" to "aboutus", "Feedback" to "feedback"
        ).forEach { (tile, route) ->
            tapShown(hasText(tile))
            // Polls the controller's current route for up to 10 seconds after each tap.
            compose.waitUntil(10_000) { utils.navHostController.currentDestination?.route == route }
            // Back is sent through the activity's dispatcher, as a system Back would be.
            compose.activity.onBackPressedDispatcher.onBackPressed()
            compose.waitUntil(10_000) { utils.navHostController.currentDestination?.route == "menuscreen" }
        }
        // Quotes opened a second time fetches its categories again.
        tapShown(hasText("Quotes"))
        awaitShown(hasText("Faith"))
    }
}
