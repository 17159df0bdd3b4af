/*
 * Runs when the daily alarm fires. It calls verseoftheday, takes the first entry from the view
 * model's getdata(), and packs that entry's book, chapter and verse into an Intent for
 * MainActivity. That Intent is carried by a PendingIntent on a notification posted to one channel
 * under one fixed id, so each day's post replaces the last one.
 */
package com.sky.kirikanirobible.view.receivers

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.verseoftheday
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel

// Posts the verse-of-the-day notification; tapping it opens the reader at that verse.
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The newest verse of the verse-of-the-day table, brought up to today: the one the Daily Verse screen shows first.
        verseoftheday(context)
        // Requires getdata() to hold at least one entry.
        val verse = verse_of_the_day_viewModel(context.applicationContext as Application).getdata()[0]
        val book = verse.book_Id.toString()
        val chapter = verse.chapter.toString()
        val verseNum = verse.verse

        val open = Intent(context, MainActivity::class.java)
            .putExtra("booknum", book)
            .putExtra("chapternum", chapter)
            .putExtra("versenum", verseNum)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in today's
        // extras. FLAG_IMMUTABLE is required on Android 12 and later.
        val contentIntent = PendingIntent.getActivity(
            context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8. Creating the same channel again on each run keeps
        // the existing channel and the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Verse of the day", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Verse of the day")
            .setContentText("${verse.book} ${chapter.toInt() + 1}:${verseNum.toInt() + 1}")
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "daily_verse"
        const val NOTIFICATION_ID = 1
    }
}
