package com.sky.kirikanirobible

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import com.sky.kirikanirobible.view.utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The daily verse notification: the alarm the app sets posts the Daily Verse screen's first verse; its tap opens the reader there. */
class NotificationTest : AppTest() {
    @Test
    fun theDailyAlarmPostsTheVerseOfTheDayWhichOpensTheReaderThere() {
        waitForText("1.Genesis 1:1")
        val app = compose.activity.application
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val verse = posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString() // e.g. "Psalms 23:1"
        posted.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, open.component!!.className)

        compose.activity.finish() // leave only the reader the notification opens
        shadowOf(Looper.getMainLooper()).idle()
        ActivityScenario.launch<MainActivity>(open).use {
            waitForText("${open.getStringExtra("versenum")!!.toInt() + 1}.$verse")
            tapShown(hasContentDescription("Daily Verse"))
            awaitShown(hasText(" : ", substring = true)) // the cards
            shown(hasText(" : ", substring = true))[0].assert(hasText(verse.replace(":", " : "))) // the first names that verse
            // Recreated (a rotation), the activity opens that verse no second time: one reader on the back stack.
            it.recreate()
            compose.waitForIdle()
            assertEquals(1, utils.navHostController.currentBackStack.value.count { e -> e.destination.route?.startsWith("home") == true })
        }
    }
}
