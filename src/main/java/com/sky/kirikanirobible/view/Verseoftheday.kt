/*
 * Reads an array of daily-verse entries and fills the verse-of-the-day table to 11 rows. Each
 * entry must pass the two-character rule and verseModel.checkverse. On an empty table it inserts
 * the first eleven passing entries, dated today, yesterday and further back. Otherwise, when the
 * newest stored date is not today, it runs one pass per day of the gap, each calling deleteLast
 * and refilling with an entry not yet stored. Every loop is driven by the row count that getdata
 * reports, so each insert must show up before the next check.
 */
package com.sky.kirikanirobible.view

import android.app.Application
import android.content.Context
import com.sky.kirikanirobible.Entity.roomEntity.VerseDisplay
import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

// Seeds the verse-of-the-day table and brings it up to today; the Daily Verse screen and the notification call it.
fun verseoftheday(context: Context) {
    val verseModel = verse_viewModel(context.applicationContext as Application)

    val verseOfTheDayModel = verse_of_the_day_viewModel(context.applicationContext as Application)
    var calnder: Calendar = Calendar.getInstance()

    var getverseofthedaylist:List<VerseDisplay> =ArrayList()
    // Used only to test whether the newest stored row falls on today's date, so the time of day is
    // ignored.
    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
    // Parses the text from readJsonFromAssets. If too few entries pass the filters to reach 11
    // rows, getJSONObject throws JSONException once i runs past the end.
    var dailyVerses = JSONArray(readJsonFromAssets(context))
    var jsonObject: JSONObject
    var value = Calendar.getInstance()

    // Days back from today for the next inserted verse
    var inserted = 0
    // getdata is queried again on every loop test, so the row count, not i, decides when seeding
    // stops: at 11 rows, since the test is size <= 10.
    if (verseOfTheDayModel.getdata().isEmpty()){
        var i = 0
        while (verseOfTheDayModel.getdata().size <= 10) {
            println("Livae Data increment $i  Values " + verseOfTheDayModel.getdata().size)

            jsonObject = dailyVerses.getJSONObject(i)
            // i is advanced before the filters, so a rejected entry is also passed over.
            i++
            if (jsonObject.getString("Book_Id").length <= 2 && jsonObject.getString("Chapter").length <= 2 && jsonObject.getString(
                    "Verse"
                ).length <= 2
            ) {
                // Entries whose book, chapter or verse is longer than two characters were skipped
                // above. The verse must also exist per verseModel.
                if (verseModel.checkverse(
                        jsonObject.getString("Book_Id").toInt(),
                        jsonObject.getString("Chapter").toInt(),
                        jsonObject.getString("Verse").toInt()
                    )
                ) {



                    value = Calendar.getInstance()
                    // Calendar is lenient by default, so a day below 1 rolls into the previous
                    // month. On the 2nd with inserted at 3, day -1 becomes three days before
                    // today, and the time of day is kept from now.
                    value.set(Calendar.DAY_OF_MONTH, value.get(Calendar.DAY_OF_MONTH) - inserted)
                    inserted++
                    println("VerseDisplay " + jsonObject.getString("Book"))
                    var verseOfTheDay =
                        VerseDisplay(
                            0,
                            jsonObject.getString("Category_Name"),
                            jsonObject.getInt("Category_Id"),
                            jsonObject.getString("Book"),
                            jsonObject.getInt("Book_Id"),
                            jsonObject.getInt("Chapter"),
                            jsonObject.getString("Verse"),


                            (value.timeInMillis)
                        )
                    // Each insert raises the count that the while test reads.
                    verseOfTheDayModel.insertdata(verseOfTheDay)

                }
            }
        }
    }
    else if (simpleDateFormat.format(Calendar.getInstance().timeInMillis) != simpleDateFormat.format((verseOfTheDayModel.maxTimestamp())))
    {
        // This branch is reached only when the dd/MM/yyyy of the newest stored timestamp differs
        // from today's.
        println("differ " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " = " + (Date(verseOfTheDayModel.maxTimestamp()).date ?: 0))
        var needtoupdate = 0
        // Local days since the epoch, so a gap over a month's end counts its days: today the 1st,
        // newest the 31st before it, gives 1 - 1 = 0.
        val localDay = { millis: Long -> (millis + TimeZone.getDefault().getOffset(millis)) / 86_400_000L }
        val today = localDay(System.currentTimeMillis())
        val newest = localDay(verseOfTheDayModel.maxTimestamp())
        // The difference is taken in either direction, and the result is one less than the gap in
        // days. With the newest row two days back, 2 - 1 = 1, so the loop runs j = 0..1, which is
        // two passes.
        if (today > newest)
            needtoupdate = (today - newest).toInt() - 1
        else
            needtoupdate = (newest - today).toInt() - 1

        // added is shared across passes, so the first pass dates its verse today and each later
        // pass one day earlier. With two passes, that is today and then yesterday.
        var added = 0
        // A gap of 0 days would give -1, which skips the loop.
        if (needtoupdate >= 0)
        for (j in 0..needtoupdate) {
            verseOfTheDayModel.deleteLast()
            // Each pass rescans the asset from the start, so hasVerse is what excludes verses
            // already stored.
            var i = 0;
            // Refills to 11 rows, the seeding loop's bound, so each pass adds the verse deleteLast made room for.
            while (verseOfTheDayModel.getdata().size <= 10) {
                jsonObject = dailyVerses.getJSONObject(i)
                i++
                if (jsonObject.getString("Book_Id").length <= 2 && jsonObject.getString("Chapter").length <= 2 && jsonObject.getString(
                        "Verse"
                    ).length <= 2
                ) {
                    // Entries already in the table are skipped. hasVerse gets the verse as the raw
                    // string, the same form passed to VerseDisplay below.
                    if (verseModel.checkverse(
                            jsonObject.getString("Book_Id").toInt(),
                            jsonObject.getString("Chapter").toInt(),
                            jsonObject.getString("Verse").toInt()
                        ) && !verseOfTheDayModel.hasVerse(jsonObject.getString("Book_Id").toInt(),jsonObject.getString("Chapter").toInt(),jsonObject.getString("Verse"))) {


                        // A fresh instance is taken each time, so the day offset counts back from
                        // now rather than from the previous row's date.
                        value = Calendar.getInstance()

                        value.set(
                            Calendar.DAY_OF_MONTH,
                            value.get(Calendar.DAY_OF_MONTH) - added
                        )
                        added++
                        var verseOfTheDay =
                            VerseDisplay(
                                0,
                                jsonObject.getString("Category_Name"),
                                jsonObject.getInt("Category_Id"),
                                jsonObject.getString("Book"),
                                jsonObject.getInt("Book_Id"),
                                jsonObject.getInt("Chapter"),
                                jsonObject.getString("Verse"),
                                (value.timeInMillis)
                            )
                       verseOfTheDayModel.insertdata(verseOfTheDay)


                    }
                }
            }
        }
    }

}
