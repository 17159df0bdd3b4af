/*
 * Starts StubServer, then launches MainActivity the way a launcher would, from the package's
 * launch intent. It waits until more than three text nodes are on screen. It then prints every
 * text in the unmerged semantics tree, one node per line, and saves the window, drawn into a
 * bitmap, as a PNG.
 */
package com.sky.kirikanirobible

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/** The start command (README): MainActivity from its launcher intent; prints the texts on screen, saves target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            compose.waitUntil(10_000) {
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes().size > 3
            }
            compose.waitForIdle()
            // The unmerged tree keeps apart the texts that merged nodes would combine, so each
            // node prints on its own line with its parts joined by spaces.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes().forEach { node -> println(node.config[SemanticsProperties.Text].joinToString(" ")) }
            scenario.onActivity { activity ->
                val out = File("target/start.png")
                // PNG is lossless, so the quality value of 100 has no effect.
                out.outputStream().use { activity.window.decorView.drawToBitmap(Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: ${out.absolutePath}")
            }
        }
    }
}
