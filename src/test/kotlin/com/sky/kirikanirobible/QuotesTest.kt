package com.sky.kirikanirobible

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.sky.kirikanirobible.Entity.roomEntity.favourite
import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.Entity.roomEntity.wallpaper_favourite
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.folderpath4
import com.sky.kirikanirobible.viewModel.Favouriteviewmodel
import com.sky.kirikanirobible.viewModel.wallpaperfavourite_viewmodel
import com.sky.kirikanirobible.viewmodel.textFavouriteviewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** Image quotes, text quotes, verse images and the favourites hub, driven from the reader. */
class QuotesTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    // What a device has and Robolectric lacks: media for the cards' click sound (MediaPlayer.create), and a
    // MediaStore that takes the "image/jpg" pictures are saved under (Robolectric's fake wants a known MIME type).
    /** The media players made for the click sound, in order. */
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun deviceMedia() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        shadowOf(MimeTypeMap.getSingleton()).apply {
            clearMappings()
            addExtensionMimeTypeMapping("jpeg", "image/jpeg")
            addExtensionMimeTypeMapping("jpg", "image/jpg")
        }
    }

    // Robolectric keeps the MIME map for the whole run: back to the platform's for the next tests.
    @After
    fun platformMimeTypes() = ReflectionHelpers.setField(shadowOf(MimeTypeMap.getSingleton()), "hasClearedMappings", false)

    private fun tap(text: String) = tapShown(hasText(text))
    private fun tapDesc(desc: String) = tapShown(hasContentDescription(desc))

    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    private fun <T : ViewModel> vm(c: Class<T>): T {
        var v: T? = null
        compose.activityRule.scenario.onActivity { v = ViewModelProvider(it)[c] }
        return v!!
    }

    private fun openQuotes() {
        waitForText("1.Genesis 1:1")
        tapDesc("More")
        tap("Quotes")
    }

    /** The favourites heart of the quotes top bar (a clickable icon with an empty description). */
    private fun openFavouritesFromQuotes() {
        waitForText("Quotes ")
        compose.onNode(hasText("Quotes ")).onSiblings().filter(hasClickAction())[1].performClick()
        waitForText("Favourites")
    }

    private fun chooserTarget(): Intent {
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun savedImages() = shadowOf(app.contentResolver).insertStatements
        .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI && it.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) == Environment.DIRECTORY_PICTURES }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun imageQuote_downloadShareFavourite() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        openQuotes()
        tap("Faith")
        // The image page asks the server for the category again; unanswered, it still opens.
        awaitShown(hasContentDescription("Faith 1"))
        StubServer.stop()
        try {
            tapDesc("Faith 1")
            awaitShown(hasText("Download"))
        } finally {
            StubServer.start()
        }

        tap("Download")
        compose.waitUntil(10_000) {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "101.jpg").exists()
        }

        tap("Share")
        val shared = chooserTarget()
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("image/*", shared.type)
        @Suppress("DEPRECATION")
        assertNotNull(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        tap("Favorite")
        assertEquals("Added To Favourites", ShadowToast.getTextOfLatestToast())
        assertTrue(vm(Favouriteviewmodel::class.java).checkfavimage("101"))

        // Back to the categories: another one opens.
        Espresso.pressBack()
        idle(1000) // the category's screen settles (takes Back) before the next Back
        Espresso.pressBack()
        tap("Love")
        awaitShown(hasContentDescription("Love 1"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // several rows composed, each with its own favourite flag
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the quote image is drawn into a bitmap
    fun textQuote_favouriteCopyShareSave() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        openQuotes()
        tap("Text Quotes")
        tap("Faith")
        waitForText("Now faith is the substance of things hoped for, the evidence of things not seen.")

        tapShown(hasContentDescription("Add to favourites"))
        assertEquals("Added To Favourites", ShadowToast.getTextOfLatestToast())
        assertTrue(vm(textFavouriteviewmodel::class.java).checkfavimage("3101"))
        tapDesc("Remove from favourites")
        assertEquals("Removed From Favourites", ShadowToast.getTextOfLatestToast())
        assertFalse(vm(textFavouriteviewmodel::class.java).checkfavimage("3101"))

        tapDesc("Copy")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("Now faith is the substance of things hoped for, the evidence of things not seen. Hebrews 11:1 :1",
            clip.getItemAt(0).text.toString())

        // The row's share opens the quote dialog: share as text, save as image, share as image.
        tapDesc("Share")
        val dialogIcons = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))
        dialogIcons[1].performClick()
        val text = chooserTarget()
        assertEquals("text/plain", text.type)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Now faith is the substance"))

        dialogIcons[2].performClick()
        idle(100)
        compose.waitUntil(5_000) { savedImages().isNotEmpty() }
        // The saved picture is its background colour across, not a small square of it.
        val shot = utils.screenshotBitmap!!
        assertNotEquals(Color.WHITE, shot.getPixel(shot.width * 9 / 10, shot.height / 2))
        assertEquals(shot.getPixel(shot.width / 10, shot.height * 4 / 5), shot.getPixel(shot.width * 9 / 10, shot.height / 2))

        dialogIcons[3].performClick()
        idle(100)
        @Suppress("DEPRECATION")
        assertNotNull(chooserTarget().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // One click-sound player for the screen, released when it is left.
        Espresso.pressBack() // closes the dialog
        compose.waitForIdle()
        Espresso.pressBack()
        waitForText("Quotes ")
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview is drawn into a bitmap
    fun verseImage_pickBackgroundStyleSaveShare() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click("1.Genesis 1:1")
        tap("Image")
        waitForText("Choose Category")
        tap("Faith")
        // Cell 0 uploads from the gallery; the server's images follow.
        tapShown(hasContentDescription("") and hasClickAction())
        idle(900)
        // The sheet opens half way; the user drags it up to reach "Edit".
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Expand)).performTouchInput { swipeUp() }
        tap("Edit")
        waitForText("Edit Image")
        waitForText("Genesis 1:1", substring = true)
        compose.onNodeWithText("Left").performScrollTo().performClick()
        compose.onAllNodesWithText("Aa")[1].performScrollTo().performClick()
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(18f, 10f..40f))).onFirst().performScrollTo().performTouchInput { swipeRight() }
        tapDesc("Preview")

        tapDesc("Download")
        idle(600)
        compose.waitUntil(5_000) { savedImages().isNotEmpty() }

        tapDesc("Share image")
        idle(600)
        @Suppress("DEPRECATION")
        assertNotNull(chooserTarget().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun favouritesHub_showsEachKind() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        waitForText("1.Genesis 1:1")
        vm(Favouriteviewmodel::class.java).insertimages(favourite(0, "102", "http://localhost:8765/files/images/q2.png", 1L))
        vm(textFavouriteviewmodel::class.java).insertimages(textfavourite(0, "31", "3102", "For we walk by faith, not by sight.", "2 Corinthians 5:7"))
        vm(wallpaperfavourite_viewmodel::class.java).insertimages(wallpaper_favourite(0, "w2", "http://localhost:8765/files/wallpapers/w2.png", 1L))
        tapDesc("More")
        tap("Quotes")
        openFavouritesFromQuotes()
        compose.waitUntil(5_000) { shown(hasContentDescription("102")).isNotEmpty() }
        tap("Text Quotes")
        waitForText("For we walk by faith, not by sight.")
        assertEquals(1, players.size) // one click-sound player for the tab
        tap("Wallpapers")
        compose.waitUntil(5_000) { shown(hasContentDescription("w2")).isNotEmpty() }
        // A favourite wallpaper opens on its own page, which saves it into the app's wallpapers folder.
        tapDesc("w2")
        tapDesc("Www")
        assertTrue(folderpath4("w2", compose.activity).exists())
        Espresso.pressBack()
        compose.waitForIdle()
        Espresso.pressBack()
        waitForText("Quotes ")
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }
}
