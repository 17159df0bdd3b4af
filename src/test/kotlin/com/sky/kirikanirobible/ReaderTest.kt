/*
 * Drives the reader screen of the running activity under Robolectric through Compose semantics
 * matchers, then checks each effect where it lands: shared preferences read through
 * utils.sharedHelper, the activity's view models, the clipboard, intents started on the shadow
 * application, scheduled alarms and the window's status bar colour. The private helpers follow one
 * pattern: wait until a node is shown, then act on it, so a tap never races recomposition. The
 * asserts count book, chapter and verse indices from 0, while the labels on screen count from 1,
 * so Genesis 1:1 is (0, 0, 0).
 */
package com.sky.kirikanirobible

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** The reader (home): chapters, the verse popup, the settings sheet, the shortcuts sheet and the exit prompt. */
class ReaderTest : AppTest() {
    /**
     * This is a getter, not a stored value, so each use looks up the application of the current
     * activity.
     */
    private val shadowApp get() = shadowOf(compose.activity.application)

    /**
     * Waits for the matcher to be shown, then returns the first shown match, so a matcher that
     * hits several nodes still yields one node to act on.
     */
    private fun waitShown(m: SemanticsMatcher): SemanticsNodeInteraction {
        awaitShown(m)
        return shown(m)[0]
    }

    private fun tap(text: String) = tapShown(hasText(text))
    private fun tap(m: SemanticsMatcher) = tapShown(m)

    /**
     * Reads a string preference straight from storage, such as the theme's hex colour, without
     * going through the UI.
     */
    private fun pref(key: String) = utils.sharedHelper.getString(compose.activity, key)
    /**
     * Goes through the activity's ViewModelProvider, so the assert reads the instance kept in the
     * activity's ViewModelStore rather than a fresh one created for the test.
     */
    private fun <T : androidx.lifecycle.ViewModel> vm(c: Class<T>) = ViewModelProvider(compose.activity)[c]

    // Handler delays (the share sheet opens 800 ms after "Share Verse") run on the main looper's clock.
    private fun idleFor(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Waiting for Compose to settle after the clock moves lets any UI posted by those
        // runnables appear before the next tap.
        compose.waitForIdle()
    }

    /**
     * Each verse label carries the verse number before the reference, and "Copy" appearing is
     * taken as the sign that the popup is open.
     */
    private fun openVersePopup(verse: String = "1.Genesis 1:1") {
        tap(verse)
        waitShown(hasText("Copy"))
    }

    @Test
    fun opensAtTheLastStoredPosition() {
        // Waiting for the first chapter lets the initial launch finish before the stored position
        // is overwritten.
        waitForText("1.Genesis 1:1")
        utils.sharedHelper.putInt(compose.activity, utils.booknum_key, 1)
        utils.sharedHelper.putInt(compose.activity, utils.chapternum, 1)
        // Recreating the activity makes it read the position again: book 1 and chapter 1, counted
        // from 0, are Exodus chapter 2, hence "1.Exodus 2:1".
        compose.activityRule.scenario.recreate()
        waitShown(hasText("1.Exodus 2:1"))
        waitShown(hasText("3.Exodus 2:3"))
        // The book name padded with spaces is the title that opens the book picker, the same form
        // tapped as " Genesis " in the other tests.
        waitShown(hasText(" Exodus "))
    }

    @Test
    fun picksABookFromTheNewTestamentTabAndAChapter() {
        tap(" Genesis ")
        tap("New Testment")
        tap("Matthew")
        tap("2")
        waitShown(hasText("1.Matthew 2:1"))
        // Matthew is stored as 39 because the 39 Old Testament books take indices 0 to 38, and the
        // tapped chapter "2" is stored as 1.
        assertEquals(39, utils.sharedHelper.getInt(compose.activity, utils.booknum_key))
        assertEquals(1, utils.sharedHelper.getInt(compose.activity, utils.chapternum))
    }

    @Test
    fun goesToTheNextAndBackToThePreviousChapter() {
        // Scrolling to the chapter's end slides the floating buttons away from the arrows.
        waitShown(hasScrollToIndexAction()).performTouchInput { swipeUp() }
        tap(hasContentDescription("arrow"))
        waitShown(hasText("1.Genesis 2:1"))
        // Chapter 2 is stored as index 1.
        assertEquals(1, utils.sharedHelper.getInt(compose.activity, utils.chapternum))
        compose.onAllNodes(hasContentDescription("arrow"))[0].performClick() // the left arrow comes first
        waitShown(hasText("1.Genesis 1:1"))
        assertEquals(0, utils.sharedHelper.getInt(compose.activity, utils.chapternum))
    }

    @Test
    fun marksAChapterAsReadAndTheBookShowsItsProgress() {
        waitForText("1.Genesis 1:1")
        tap(hasContentDescription("Mark as read"))
        waitShown(hasText("Genesis 1 marked as read."))
        tap("Dismiss")
        // Book 0, chapter 0 is Genesis 1.
        assertTrue(vm(mark_viewModel::class.java).isMarked(0, 0))
        waitShown(hasContentDescription("Marked as read"))
        tap(" Genesis ")
        waitShown(hasText("2%")) // 1 of Genesis' 50 chapters
    }

    @Test
    fun copiesAVerse() {
        openVersePopup()
        tap("Copy")
        waitShown(hasText("Verse Copied."))
        tap("Dismiss")
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)
        // The expected clip is a heading with spaces around the colon, a blank line, then the
        // verse text without its "1." number prefix.
        assertEquals("Genesis 1 : 1\n\nGenesis 1:1", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun bookmarksAVerse() {
        openVersePopup()
        tap("Bookmark")
        waitShown(hasText("Bookmarked Successfully."))
        tap("Dismiss")
        // Genesis 1:1 is book 0, chapter 0, verse 0.
        assertTrue(vm(Bookmark_viewModel::class.java).isBookmarked(0, 0, 0))
        // Once the verse is bookmarked, the popup offers Unbookmark in its place.
        waitShown(hasText("Unbookmark"))
    }

    @Test
    fun unbookmarkingABookmarkedVerseRemovesIt() {
        // This is the second verse, so the lookup at the end uses verse index 1.
        openVersePopup("2.Genesis 1:2")
        tap("Bookmark")
        tap("Dismiss")
        tap("Unbookmark")
        assertFalse(vm(Bookmark_viewModel::class.java).isBookmarked(0, 0, 1))
    }

    @Test
    fun highlightsAVerse() {
        openVersePopup()
        // Each swatch's content description is its hex colour, and the view model keeps that same
        // string for book 0, chapter 0, verse 0.
        tap(hasContentDescription("#2462aa"))
        assertEquals("#2462aa", vm(verseColorSaver_viewModel::class.java).getColor(0, 0, 0))
    }

    @Test
    fun writesANoteOnAVerse() {
        openVersePopup()
        tap("Note")
        // The note dialog's field is found as the node that accepts text input.
        waitShown(hasSetTextAction()).performTextInput("In the beginning")
        tap("Save")
        assertEquals("In the beginning", vm(Note_viewModel::class.java).getnote(0, 0, 0))
    }

    @Test
    fun sharesAVerseAsText() {
        openVersePopup("2.Genesis 1:2")
        tap("Share Verse")
        idleFor(800)
        // "More" opens further share options, among them plain text.
        tap("More")
        tap("Share Text")
        // peekNextStartedActivity leaves the intent queued, so the nextStartedActivity read that
        // follows still gets it.
        compose.waitUntil(10_000) { shadowApp.peekNextStartedActivity() != null }
        val chooser = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, and its text is the verse
        // reference without the number prefix.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Genesis 1:2", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawing the sheet needs Robolectric's native graphics (as StartApp)
    fun sharesAVerseAsAnImage() {
        openVersePopup()
        tap("Share Verse")
        idleFor(800)
        tap("Share")
        compose.waitUntil(10_000) { shadowApp.peekNextStartedActivity() != null }
        val send = shadowApp.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // An image share goes out with an image MIME type and a stream extra instead of text.
        assertEquals("image/*", send.type)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun switchesToDarkMode() {
        tap(hasContentDescription("Settings"))
        tap("Dark Mode")
        assertTrue(utils.sharedHelper.getBoolean(compose.activity, utils.dark))
        // Dark mode paints the status bar black at once, so no wait is needed.
        assertEquals(Color.BLACK, compose.activity.window.statusBarColor)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the sheet's "Change Font" is on screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with the real fonts
    fun changesTheFontSize() {
        tap(hasContentDescription("Settings"))
        tap("Font Settings")
        // 18 is the starting size before the slider moves.
        waitShown(hasText("Font Size  18"))
        // The slider is found by its SetProgress action, and the lambda passes 24f to that action
        // as the new value.
        waitShown(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(24f) }
        waitShown(hasText("Font Size  24"))
        assertEquals(24, utils.sharedHelper.getInt(compose.activity, "fontsize"))
        // GetTextLayoutResult appends to this list, so the first read fills index 0 at size 24 and
        // the read after the font change adds index 1.
        val layout = mutableListOf<TextLayoutResult>()
        compose.onAllNodes(hasText("1.Genesis 1:1"))[0].performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        assertEquals(24.sp, layout[0].layoutInput.style.fontSize)
        // Another font: the verse is laid out anew, to another width.
        tap("Change Font")
        tap("Athelas")
        compose.onAllNodes(hasText("1.Genesis 1:1"))[0].performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        // Comparing where the first line ends shows whether the new font changed the measured
        // width.
        assertNotEquals(layout[0].getLineRight(0), layout[1].getLineRight(0))
        // Back closes the font sheet first, with no exit prompt.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // Waiting for the font size text to vanish confirms that the sheet closed before the test
        // checks that no exit prompt appeared.
        compose.waitUntil(10_000) { shown(hasText("Font Size  24")).isEmpty() }
        assertTrue(shown(hasText("Are You Sure Want To Exit Kirikani Bible App?")).isEmpty())
    }

    @Test
    fun changesTheThemeColour() {
        tap(hasContentDescription("Settings"))
        tap("Themes")
        tap(hasContentDescription("#2462aa"))
        // The chosen theme is stored as the same hex string that the swatch shows.
        assertEquals("#2462aa", pref(utils.theme))
        // The status bar takes the colour only after recomposition, so the test polls for it.
        compose.waitUntil(5_000) { compose.activity.window.statusBarColor == Color.parseColor("#2462aa") }
    }

    @Test
    fun resetsTheReaderSettings() {
        tap(hasContentDescription("Settings"))
        tap("Dark Mode")
        tap("Reset")
        assertFalse(utils.sharedHelper.getBoolean(compose.activity, utils.dark))
        // Reset brings back "#3e54af" as the theme and turns dark mode off.
        assertEquals("#3e54af", pref(utils.theme))
        compose.waitUntil(5_000) { compose.activity.window.statusBarColor == Color.parseColor("#3e54af") }
    }

    @Test
    fun reschedulesTheDailyNotificationAtTheChosenTime() {
        tap(hasContentDescription("Settings"))
        tap("Notification")
        // The notification time comes from a platform TimePickerDialog, not a Compose node, so the
        // test reaches it through ShadowDialog.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever the click queued on the main looper before the preference and the alarms
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, utils.sharedHelper.getInt(compose.activity, utils.hour))
        val alarms = shadowOf(compose.activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // A single alarm means the new time replaced the earlier schedule rather than adding to
        // it.
        assertEquals(1, alarms.size)
        // The trigger time is read back in the default time zone, so choosing 7:30 gives 7:30
        // local time.
        val at = Calendar.getInstance().apply { timeInMillis = alarms[0].triggerAtTime }
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
        // INTERVAL_DAY makes the alarm repeat daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms[0].interval)
    }

    @Test
    fun theShortcutsSheetReachesEachScreenItLists() {
        // Each pair maps a tile's label to the navigation route its screen must reach.
        waitForText("1.Genesis 1:1")
        listOf(
            "Quotes" to "quotes", "Videos" to "videocategory", "Wallpapers" to "wallpapercat", "Search" to "search",
            "Daily Verse" to "daily_verse", "My library" to "mylib", "Festival Calendar" to "CalendarScreen",
            "Ads Free" to "subscription"
        ).forEach { (tile, route) ->
            if (shown(hasText(tile)).isEmpty()) tap(hasContentDescription("More")) // the sheet is still open when Back returns
            tap(tile)
            // Success is judged by the nav controller's current route, not by anything drawn on
            // screen.
            compose.waitUntil(10_000) { utils.navHostController.currentDestination?.route == route }
            compose.activity.onBackPressedDispatcher.onBackPressed()
            // Back must land on the reader again, whose route is "verseview" or begins with
            // "home".
            compose.waitUntil(10_000) { utils.navHostController.currentDestination?.route.let { it == "verseview" || it?.startsWith("home") == true } }
        }
    }

    @Test
    fun asksBeforeExitingAndYesFinishes() {
        waitForText("1.Genesis 1:1")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitShown(hasText("Are You Sure Want To Exit Kirikani Bible App?"))
        tap("Yes")
        // Tapping Yes finishes the activity rather than only closing the dialog.
        assertTrue(compose.activity.isFinishing)
    }
}
