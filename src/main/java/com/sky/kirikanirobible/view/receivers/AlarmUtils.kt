/*
 * Schedules the daily verse notification. initRepeatingAlarm copies the given Calendar, so the
 * caller's Calendar is left untouched. It sets the copy to the hour and minute stored in
 * preferences at zero seconds, then registers a wake-up alarm that repeats every day and
 * broadcasts to AlarmReceiver.
 */
package com.sky.kirikanirobible.view.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.sky.kirikanirobible.view.utils
import java.util.Calendar

// Daily repeating alarm for the verse-of-the-day notification, at the stored hour and minute.
class AlarmUtils(context: Context) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun initRepeatingAlarm(calendar: Calendar, context: Context) {
        val time = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, utils.sharedHelper.getInt(context, utils.hour))
            set(Calendar.MINUTE, utils.sharedHelper.getInt(context, utils.minutes))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A time that has already passed today moves to tomorrow: a stored 7:30 read at 9:00
            // first fires at 7:30 the next day.
            if (before(Calendar.getInstance())) add(Calendar.DAY_OF_MONTH, 1)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
    }
}
