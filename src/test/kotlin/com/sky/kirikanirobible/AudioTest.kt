package com.sky.kirikanirobible

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.sky.kirikanirobible.view.playTapCount
import com.sky.kirikanirobible.view.texttospeechs
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.Entity.roomEntity.Bookmarks
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale
import kotlin.concurrent.thread

@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen
class AudioTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val player: ExoPlayer get() = utils.exoPlayer!!

    // On screen: laid out inside its window (hidden sheets are composed below the window's bottom).
    private fun isDisplayed() = SemanticsMatcher("is displayed") { n ->
        val root = generateSequence(n) { it.parent }.last()
        val b = n.boundsInRoot
        n.layoutInfo.isPlaced && b.width > 0 && b.height > 0 && b.bottom > 0 && b.top < root.size.height
    }

    private fun tap(text: String? = null, desc: String? = null) {
        val m = (if (text != null) hasText(text) else hasContentDescription(desc!!)) and isDisplayed()
        compose.waitUntil(10_000) { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(m)[0].performClick()
        compose.waitForIdle()
    }

    // The control icons carry an empty description; `nextTo` is a node of the same panel.
    private val emptyDesc = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
    private fun icons(nextTo: SemanticsMatcher): List<SemanticsNodeInteraction> {
        val m = emptyDesc and hasClickAction() and isDisplayed() and hasAnySibling(nextTo)
        compose.waitUntil(10_000) { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
        return List(compose.onAllNodes(m).fetchSemanticsNodes().size) { compose.onAllNodes(m)[it] }
    }

    private fun click(node: SemanticsNodeInteraction) {
        node.performClick()
        compose.waitForIdle()
    }

    // ExoPlayer works on its own thread against Robolectric's clock: let time pass until `done`.
    private fun waitForPlayer(done: (ExoPlayer) -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done(player)) {
            assertTrue("player state ${player.playbackState} ${player.playerError}", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        compose.waitForIdle()
    }

    private fun verses(chapter: Int, book: Int = 0) = ViewModelProvider(compose.activity)[verse_viewModel::class.java].versebybook(book, chapter)

    // The next-chapter arrow sits at the chapter's end; scrolling back up brings the floating buttons back.
    private fun toGenesis2() {
        shown(hasScrollToIndexAction())[0].performTouchInput { swipeUp() }
        tap(desc = "arrow")
        waitForText("1.Genesis 2:1")
        shown(hasScrollToIndexAction())[0].performTouchInput { swipeDown() }
        compose.waitForIdle()
    }

    private fun back() {
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    @Test
    fun audioBible_playSeekDownloadBackFollowTheChapterAndReplayInLibrary() {
        waitForText("1.Genesis 1:1")
        utils.exoPlayer = null // a fresh process: no player left by an earlier test
        playTapCount = 0
        tap(desc = "Listen")
        tap("Audio Bible")
        compose.waitUntil(10_000) { utils.exoPlayer != null }
        fun uri() = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals("http://localhost:8765/audio/01/01.mp3", uri())

        tap(desc = "image") // play
        waitForPlayer { it.playbackState == Player.STATE_READY }
        assertTrue(player.playWhenReady)
        assertEquals(null, player.playerError)
        assertTrue(player.duration > 10_000)

        // The player moves on: the elapsed time follows it, and Play after Pause goes on from there.
        player.seekTo(3_000)
        waitForPlayer { compose.onAllNodes(hasText("00 : 03")).fetchSemanticsNodes().isNotEmpty() }
        tap(desc = "image") // pause
        assertTrue(!player.playWhenReady)
        tap(desc = "image") // play again
        assertTrue(player.playWhenReady)
        assertTrue(player.currentPosition >= 3_000)

        // download, rewind, forward, restart
        val controls = icons(hasContentDescription("image"))
        click(controls[2]) // +5 s
        assertTrue(player.currentPosition >= 8_000)
        click(controls[1]) // -5 s
        assertTrue(player.currentPosition in 3_000 until 8_000)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(controls[0]) // download
        val saved = File(Environment.getExternalStorageDirectory(), "Download/KirikaniBible/KirikaniBible_0_0.mp3")
        val size = File("stubs/server/data/audio/01/01.mp3").length()
        compose.waitUntil(10_000) { saved.length() == size }

        // Back closes the player and stops playback.
        back()
        assertTrue(!player.playWhenReady)
        assertTrue(compose.onAllNodes(hasContentDescription("image") and isDisplayed()).fetchSemanticsNodes().isEmpty())

        // On the next chapter the player gets that chapter, restart included.
        toGenesis2()
        tap(desc = "Listen")
        tap("Audio Bible")
        assertEquals("http://localhost:8765/audio/01/02.mp3", uri())
        click(icons(hasContentDescription("image"))[3]) // restart
        assertEquals("http://localhost:8765/audio/01/02.mp3", uri())
        assertTrue(player.playWhenReady)
        // Tap beside the player: the sheet closes and playback stops.
        compose.onRoot().performTouchInput { click(Offset(width / 2f, 100f)) }
        compose.waitForIdle()
        assertTrue(!player.playWhenReady)

        tap(desc = "More")
        tap("My library")
        tap("Audio's")
        tap("Genesis 1")
        assertEquals(saved.path, uri())
        tap(desc = "image") // play the downloaded chapter
        waitForPlayer { it.playbackState == Player.STATE_READY }
        assertTrue(player.playWhenReady)
        waitForText(String.format("%02d : %02d", player.duration / 60_000, player.duration / 1000 % 60)) // its length
        // A list of the screen changes while it plays (a bookmark saved): playback goes on from where it is.
        player.seekTo(3_000)
        waitForPlayer { it.currentPosition >= 3_000 }
        val bookmarks = ViewModelProvider(compose.activity)[Bookmark_viewModel::class.java]
        bookmarks.insertBookmark(Bookmarks(0, 5, 0, 0, System.currentTimeMillis()))
        waitForPlayer { bookmarks.getAllBookmarkRecord.value.orEmpty().any { it.bookId == 5 } }
        assertTrue(player.currentPosition >= 3_000)
        click(icons(hasContentDescription("image"))[2]) // +5 s, from where it plays
        assertTrue(player.currentPosition >= 8_000)
        // Back closes the sheet first, the audio paused as a tap beside it does.
        back()
        assertTrue(!player.playWhenReady)
        assertEquals("mylib", utils.navHostController.currentDestination?.route)
    }

    @Test
    fun audioBible_afterTheActivityIsMadeAgainTheSheetFollowsThePlayer() {
        waitForText("1.Genesis 1:1")
        utils.exoPlayer = null
        playTapCount = 0
        tap(desc = "Listen")
        tap("Audio Bible")
        tap(desc = "image") // play
        waitForPlayer { it.playbackState == Player.STATE_READY }

        // Turned (or otherwise made again) while playing: the new sheet's play shows the chapter's length.
        compose.activityRule.scenario.recreate()
        tap(desc = "Listen")
        tap("Audio Bible")
        tap(desc = "image") // play
        waitForPlayer { it.playbackState == Player.STATE_READY && it.playWhenReady }
        waitForText(String.format("%02d : %02d", player.duration / 60_000, player.duration / 1000 % 60))
    }

    @Test
    fun audioBible_downloadCutOffLeavesNoFile() {
        // A server that sends part of the chapter, then drops the connection as a lost network does.
        val server = ServerSocket(0)
        thread(isDaemon = true) {
            while (!server.isClosed) runCatching { server.accept() }.onSuccess { s ->
                thread(isDaemon = true) {
                    s.getInputStream().bufferedReader().let { r -> while (!r.readLine().isNullOrEmpty()) Unit }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".toByteArray() + ByteArray(1000))
                    Thread.sleep(1000)
                    s.setSoLinger(true, 0)
                    s.close()
                }
            }
        }
        waitForText("1.Genesis 1:1")
        utils.sharedHelper.putString(app, utils.audio_bible_baseurl, "http://localhost:${server.localPort}/audio")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(desc = "Listen")
        tap("Audio Bible")
        click(icons(hasContentDescription("image"))[0]) // download
        val saved = File(Environment.getExternalStorageDirectory(), "Download/KirikaniBible/KirikaniBible_0_0.mp3")
        compose.waitUntil(10_000) { saved.exists() }
        // The part received is no chapter: it goes, and the download can be started again.
        compose.waitUntil(10_000) { !saved.exists() }
        compose.waitForIdle()
        assertEquals(4, icons(hasContentDescription("image")).size) // the download icon is back, with rewind, forward, restart
        server.close()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the options popup is drawn
    fun textToSpeech_speaksTheChapterShownInOrderAndStopsAtItsEnd() {
        waitForText("1.Genesis 1:1")
        texttospeechs = null // a fresh process: the engine is made again by the sheet, on the first chapter
        tap(desc = "Listen")
        tap("Text To Speech")
        waitForText("1/ ${verses(0).size}")
        compose.waitUntil(10_000) { texttospeechs != null }
        val tts = texttospeechs!!
        val engine = shadowOf(tts)
        // The engine's voices and default voice, then its start-up answer (Robolectric's engine never answers by itself).
        val voices = listOf("en-us-x-first-local", "en-us-x-second-local").map { Voice(it, Locale.US, 400, 200, false, emptySet()) }
        voices.forEach { ShadowTextToSpeech.addVoice(it) }
        tts.voice = voices[0]
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        back() // the sheet closes

        // A reader opened again, at another chapter.
        tap(desc = "Home")
        click("Bible")
        tapShown(hasText("Numbers"))
        tapShown(hasText("4"))
        waitForText("1.Numbers 4:1")
        val chapter = verses(3, book = 3)
        tap(desc = "Listen")
        tap("Text To Speech")
        waitForText("1/ ${chapter.size}")

        val verse = hasText("verse ")
        // Settings: pitch and speed sliders, white on the popup's theme colour, and the voice menu.
        val settings = hasClickAction() and isDisplayed() and hasAnySibling(verse) and
            !SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription) and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        compose.onAllNodes(settings).fetchSemanticsNodes().size.let { click(compose.onAllNodes(settings)[it - 1]) }
        val slider = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress) and isDisplayed()
        val popup = Shadow.extract<ShadowWindowManagerImpl>(compose.activity.windowManager).views.last().drawToBitmap()
        val track = compose.onAllNodes(slider)[0].fetchSemanticsNode().boundsInRoot
        assertTrue((track.left.toInt() until track.right.toInt()).any { popup.getPixel(it, track.center.y.toInt()) == android.graphics.Color.WHITE })
        compose.onAllNodes(slider)[0].performSemanticsAction(SemanticsActions.SetProgress) { it(1.5f) } // pitch
        compose.waitForIdle()
        click(icons(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1]) // speed tab
        compose.onAllNodes(slider)[0].performSemanticsAction(SemanticsActions.SetProgress) { it(0.75f) }
        compose.waitForIdle()
        tap(voices[0].name)
        tap(voices[1].name)
        click(compose.onAllNodes(settings).let { it[it.fetchSemanticsNodes().size - 1] }) // settings closed

        // Play reads the chapter verse by verse (Robolectric's engine reports each utterance done) and stops
        // at its end, the controls back at play: Play again speaks its last verse.
        click(icons(verse)[1])
        assertEquals(chapter.map { it.content }, engine.spokenTextList)
        waitForText("${chapter.size}/ ${chapter.size}")
        assertEquals(3, utils.sharedHelper.getInt(compose.activity, utils.chapternum))
        click(icons(verse)[1])
        assertEquals(chapter.map { it.content } + chapter.last().content, engine.spokenTextList)
        // The engine takes voice, pitch and speed with each chunk of audio it makes.
        engine.utteranceProgressListener.onAudioAvailable("utteranceId", ByteArray(0))
        val params = ReflectionHelpers.getField<Bundle>(tts, "mParams")
        @Suppress("DEPRECATION")
        assertEquals(150f, (params.get(TextToSpeech.Engine.KEY_PARAM_PITCH) as Number).toFloat())
        @Suppress("DEPRECATION")
        assertEquals(75f, (params.get(TextToSpeech.Engine.KEY_PARAM_RATE) as Number).toFloat())
        assertEquals(voices[1], engine.currentVoice)
    }
}
