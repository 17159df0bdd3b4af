/*
 * Drives wallpapers, videos, "More Apps" and the no-network screens from the reader. The app talks
 * to StubServer on localhost:8765, and Robolectric shadows record what the app hands to the
 * platform: the wallpaper bitmap, started intents, toasts and connectivity. tapNextTo reaches
 * icons that have no description by their position next to one that has. offline turns off both
 * the network and the server around a block, and some steps stop the server, or point the base URL
 * at a missing path, to reach the error screens.
 */
package com.sky.kirikanirobible

import android.Manifest
import android.app.Application
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.google.android.exoplayer2.Player
import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.view.Image.imageresponse
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.folderpath4
import com.sky.kirikanirobible.viewmodel.VideoFavouriteViewModel
import com.sky.kirikanirobible.viewmodel.newviewmodel
import com.sky.kirikanirobible.viewModel.wallpaperfavourite_viewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** Wallpapers, videos, more apps and the offline states, driven from the reader. */
class MediaTest : AppTest() {
    /**
     * The application context, used for its shadow's permissions and started intents and for
     * system services.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun tap(text: String) = tapShown(hasText(text))
    private fun tapDesc(desc: String) = tapShown(hasContentDescription(desc))

    /**
     * Waits for the reader's first verse before opening a "More" menu entry by name.
     */
    private fun openShortcut(name: String) {
        waitForText("1.Genesis 1:1")
        tapDesc("More")
        tap(name)
    }

    /** The clickable [offset] places after the one described [desc], in screen order (icons without a description). */
    private fun tapNextTo(desc: String, offset: Int) {
        awaitShown(hasContentDescription(desc))
        // All clickable nodes in the order the semantics tree yields them; the offset counts
        // within this list.
        val clickables = compose.onAllNodes(hasClickAction())
        val nodes = clickables.fetchSemanticsNodes()
        // For example, with the described icon at index 5, an offset of 2 clicks node 7 and -1
        // clicks node 4.
        val at = nodes.indexOfFirst { hasContentDescription(desc).matches(it) }
        clickables[at + offset].performClick()
        // The UI settles before the caller checks toasts or files.
        compose.waitForIdle()
    }

    /**
     * Checks that the last started activity is a chooser and returns the intent wrapped inside it.
     */
    private fun chooserTarget(): Intent {
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun wallpaper_setSaveShareFavouriteUnfavourite() {
        // Permission is granted first so that saving the wallpaper's file is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        openShortcut("Wallpapers")
        tap("Nature")
        tapDesc("Green Fields")

        tapNextTo("Www", 2) // set as wallpaper
        assertEquals("Wallpaper Set!", ShadowToast.getTextOfLatestToast())
        // The shadow WallpaperManager holds the system wallpaper bitmap that was set.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))

        // Tapping "Www" saves the picture to the file folderpath4 gives for id w1.
        tapDesc("Www")
        compose.activityRule.scenario.onActivity { assertTrue(folderpath4("w1", it).exists()) }

        // The "Wee" icon shares the picture as a stream Uri through a chooser.
        tapDesc("Wee")
        @Suppress("DEPRECATION")
        assertNotNull(chooserTarget().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        tapNextTo("Www", -1) // favourite
        // The toast text, leading space included, as the app shows it.
        assertEquals(" Added To Favourites", ShadowToast.getTextOfLatestToast())
        // Back from the picture to the category screen, which has the Favourites entry.
        Espresso.pressBack()
        tapDesc("Favourites")
        awaitShown(hasContentDescription("w1"))

        Espresso.pressBack()
        tapDesc("Green Fields")
        tapNextTo("Www", -1) // unfavourite
        assertEquals("Remove From Favourites", ShadowToast.getTextOfLatestToast())
        Espresso.pressBack()
        tapDesc("Favourites")
        val favourites = ViewModelProvider(compose.activity)[wallpaperfavourite_viewmodel::class.java].getalldata
        // Waits on the favourites list itself; a null value, before anything has loaded, counts as
        // not yet.
        compose.waitUntil(5_000) { favourites.value?.none { it.wall_id == "w1" } == true }
        compose.onNode(hasContentDescription("w1")).assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun video_playsFromServerAndFavourites() {
        utils.exoPlayer = null // a fresh process: no player left in utils by an earlier test
        openShortcut("Videos")
        tap("Worship")
        tap("Morning Worship")

        // The player's own thread schedules its work on the clock, which advances only when the looper is idled for a time.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            utils.exoPlayer?.playbackState == Player.STATE_READY
        }
        val player = utils.exoPlayer!!
        // The player streams the clip from the stub server's address.
        assertEquals("http://localhost:8765/files/videos/clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertNull(player.playerError)
        assertTrue(player.playWhenReady)

        tapDesc("Add to favourites")
        assertEquals("Added To Favourites", ShadowToast.getTextOfLatestToast())
        compose.activityRule.scenario.onActivity {
            assertTrue(ViewModelProvider(it)[VideoFavouriteViewModel::class.java].checkvideo("v1"))
            // A second favourite with the same clip URI gives the favourites list two rows.
            ViewModelProvider(it)[VideoFavouriteViewModel::class.java].insertvideo(VideoEntity(0, "v2", "Sunday Sermon", player.currentMediaItem!!.localConfiguration!!.uri.toString(), ""))
        }
        tapDesc("Favourites")
        waitForText("Favourites")
        awaitShown(hasText("Morning Worship"))

        // The second favourite (newest first) is opened and removed; the one left plays.
        tap("Morning Worship")
        tapDesc("Remove from favourites")
        tapDesc("null") // the remaining video's thumbnail
        awaitShown(hasContentDescription("Remove from favourites"))
    }

    @Test
    fun moreApps_opensTheStore() {
        waitForText("1.Genesis 1:1")
        tapDesc("Settings")
        tap("More Apps")
        tap("Open")
        // "Open" starts a VIEW intent on the app's Play Store page.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.sky.kirikanirobible", intent.dataString)
    }

    // No network and the server stopped while `open` runs; online again after it.
    private fun offline(open: () -> Unit) {
        imageresponse = null // a fresh process: no categories kept by an earlier test
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val online = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // A null active network makes the app see no connection.
        connectivity.setActiveNetworkInfo(null)
        StubServer.stop()
        try {
            open()
        } finally {
            // The server is restarted in finally, so a failing block does not leave it down for
            // later tests.
            StubServer.start()
        }
        connectivity.setActiveNetworkInfo(online)
    }

    @Test
    fun offline_textQuotesRetryAsksForBothTabs() {
        waitForText("1.Genesis 1:1")
        offline {
            tapDesc("More")
            tap("Quotes")
            tap("Text Quotes")
            awaitShown(hasText("Please check your Internet Connection And Try Again"))
        }
        // Retry is tapped with network and server both back.
        tap("Retry")
        awaitShown(hasText("Faith"))
        tap("Quotes")
        awaitShown(hasText("Hope"))
    }

    @Test
    fun offline_showsNoInternetScreens() {
        waitForText("1.Genesis 1:1")
        offline {
            tapDesc("More")
            tap("Quotes")
            awaitShown(hasText("Please check your Internet Connection And Try Again"))
        }
        tap("Retry")
        awaitShown(hasText("Hope"))

        // The server unreachable: the category's images can't be had.
        StubServer.stop()
        try {
            tap("Hope")
            awaitShown(hasText("Some Thing Went Wrong Please Try Again"))
        } finally {
            StubServer.start()
        }

        // Back on the categories, which are asked for again, the server answers with an error status: the page says so.
        // (The address is set where the view model reads it: its Application, which stays the first test's in this JVM.)
        imageresponse = null
        val requests = ViewModelProvider(compose.activity)[newviewmodel::class.java].getApplication<Application>()
        // Points the stored base URL at a path the stub server does not answer, so the categories
        // request gets an error status.
        utils.sharedHelper.putString(requests, utils.api_baseurl, "http://localhost:8765/missing/")
        try {
            // Back returns to the categories, which asks for them again from the changed address.
            Espresso.pressBack()
            waitForText("Quotes ")
            awaitShown(hasText("Some Thing Went Wrong Please Try Again"))
        } finally {
            // The base URL is put back in finally so later tests reach the server.
            utils.sharedHelper.putString(requests, utils.api_baseurl, "http://localhost:8765/")
        }
    }
}
