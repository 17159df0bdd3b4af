/*
 * Holds app-wide constants and process-wide state in the companion object: preference key strings,
 * dp and sp sizes, colour and drawable lists, shared objects such as the SharedHelper, player and
 * bitmaps, and small helpers for dates, toasts, device id, screen size, image sharing and billing.
 * Everything here lives as long as the process and is visible to every screen, so a value written
 * by one screen is what the next one reads. activity and navHostController are lateinit and must
 * be assigned before anything reads them, billingClient included.
 */
package com.sky.kirikanirobible.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.navigation.NavHostController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.facebook.CallbackManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Shared keys, state and helpers of the app.
class utils {
    /**
     * Declared on utils itself, so utils.verse is a separate type from the verse in the companion
     * even though the fields match.
     */
    data class verse(var author: String, var category_id: String, var quotes_id: String, var quotes_name: String, var indeximage: Int)

    companion object {
        data class verse(var author: String, var category_id: String, var quotes_id: String, var quotes_name: String, var indeximage: Int)

        abstract class AsyncTaskCoroutine<I, O> : com.raanapps.pregnancytracker.utils.AsyncTaskCoroutine<I, O>()

        // preference keys
        const val dark = "dark"
        /**
         * Holds a colour string; the festival calendar passes it to parseColor and uses #3e54af
         * when it is empty.
         */
        const val theme = "theme"
        const val booknum_key = "booknum_key"
        const val chapternum = "chapternum"
        const val hour = "hour"
        /**
         * AlarmUtils reads hour and this key as ints for the daily alarm time. Saved data is found
         * by the key string, spelled as here, so changing it loses values users already saved.
         */
        const val minutes = "minities"
        const val alarmTime = "aleramTime"
        const val AD_KEY = "AD_KEY"
        const val FAV_POS = "FAV_POS"
        const val percentage = "percentage"
        const val tts_currentverse = "tts_currentverse"
        const val pitch = "pitch"
        const val speed = "speed"
        const val fontis = "fontis"
        const val subscriptionEnable = "subscriptionEnable"
        const val adsType = "adsType"
        const val nativeadid = "nativeadid"
        const val rewardedAdid = "rewardedAdid"
        const val audio_bible_baseurl = "audio_bible_baseurl"
        const val audio_bible_basepath_type = "audio_bible_basepath_type"
        const val audiobibleisenable = "audiobibleisenable"
        const val texttospeechisenable = "texttospeechisenable"
        const val texttospeechlanguagecode = "texttospeechlanguagecode"
        const val api_baseurl = "api_baseurl"
        const val images_category_id = "images_category_id"
        const val images_category_name = "images_category_name"
        const val text_category_id = "text_category_id"
        const val text_category_name = "text_category_name"
        const val whichlike = "whichlike"
        /**
         * A colour value rather than a preference key; it also appears in color_popup.
         */
        const val like = "#f93f3d"
        const val KEY_ACCOUNT_LOGIN = "KEY_ACCOUNT_LOGIN"
        const val USER_ID = "USER_ID"
        const val USER_PROFILE_IMAGE = "USER_PROFILE_IMAGE"
        const val USER_PROFILE_EMAIL = "USER_PROFILE_EMAIL"
        const val USER_PROFILE_TOKEN = "USER_PROFILE_TOKEN"
        const val USER_PROFILE_NAME = "USER_PROFILE_NAME"
        const val RC_SIGN_IN = 9001

        // sizes (dp / sp)
        const val fontsizefortoppar = 20
        const val iconfortopbar = 24
        const val icon = 24
        const val icons = 30
        const val iconcircle = 40
        const val settingIcons = 24
        const val textcontent = 16
        const val font = 16
        const val bottombarheight = 56
        const val heightforimage = 200
        const val heightfortextquotes = 300
        const val heightforaboutus = 700 // About Us content column (logo, texts, three buttons) is ~540 dp tall
        const val widthforaboutusbutton = 200
        const val heightforcircleshapeforcolor = 80
        const val circleshapeforcolor = 50
        const val toppaddingforiconsindownloadpage = 20
        const val paddingfornext = 16
        const val size2 = 2
        const val size4 = 4
        const val size5 = 5
        const val size12 = 12
        const val size13 = 13
        const val size14 = 14
        const val size15 = 15
        const val size16 = 16
        const val size18 = 18
        const val size20 = 20
        const val size21 = 21
        const val size22 = 22
        const val size25 = 25
        const val size180 = 180
        const val isDebugMode = false

        // shared state
        lateinit var activity: MainActivity
        /**
         * Like activity, this is lateinit: reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var navHostController: NavHostController
        val sharedHelper = com.sky.kirikanirobible.view.SharedHelper()
        /**
         * sharedHelper already compiles to getSharedHelper, so this alias gets a different JVM
         * getter name. Both return the same instance.
         */
        @get:JvmName("getSharedHelperAlias")
        val SharedHelper: SharedHelper get() = sharedHelper
        /**
         * One source object shared by every composable that uses it.
         */
        val interactionSource = MutableInteractionSource()
        /**
         * Created by lazy on first access and reused afterwards.
         */
        val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
        val subscriptionPurchaseHis = ArrayList<Purchase>()
        var exoPlayer: ExoPlayer? = null
        var playerView: StyledPlayerView? = null
        var screenshotBitmap: Bitmap? = null
        /**
         * Non-null from the start as a 1×1 ARGB_8888 bitmap until it is reassigned.
         */
        var capturedBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        var imageEditerbitmap: Bitmap? = null
        var libraryChapterNo = 0
        var globalNavHostChapterNo = 0
        /**
         * The festival calendar's back navigation goes home only when this is "HomeScreen"; the
         * empty default leads to the menu screen.
         */
        var menuandhomescreen = ""
        var screenBackCondition = ""
        var festivalname = ""
        var festivalimage = ""
        var festivalcontent = ""
        var im = false
        var res = false
        var position = 0
        // signed-in profile (filled by the login code)
        var typeid = ""
        var firstName = ""
        var email = ""
        var apiauthId = ""

        /**
         * 21 colour strings, including the like colour and the calendar's default theme colour.
         */
        val color_popup = listOf("#2462aa", "#693fb1", "#00944d", "#e9d147", "#ef9052", "#d14ae0", "#8d622b", "#f93f3d", "#ee1a62", "#9f2bac", "#3e54af", "#0898ec", "#00abef", "#00bdd2", "#009689", "#41af5d", "#87c15d", "#ccdb5a", "#5e7d8a", "#7a5549", "#ff9534")
        /**
         * Each of these three lists holds 50 drawables at indices 0 to 49, so an index valid in
         * one list is valid in the other two.
         */
        val verseBackground = listOf(R.drawable.versebg0, R.drawable.versebg1, R.drawable.versebg2, R.drawable.versebg3, R.drawable.versebg4, R.drawable.versebg5, R.drawable.versebg6, R.drawable.versebg7, R.drawable.versebg8, R.drawable.versebg9, R.drawable.versebg10, R.drawable.versebg11, R.drawable.versebg12, R.drawable.versebg13, R.drawable.versebg14, R.drawable.versebg15, R.drawable.versebg16, R.drawable.versebg17, R.drawable.versebg18, R.drawable.versebg19, R.drawable.versebg20, R.drawable.versebg21, R.drawable.versebg22, R.drawable.versebg23, R.drawable.versebg24, R.drawable.versebg25, R.drawable.versebg26, R.drawable.versebg27, R.drawable.versebg28, R.drawable.versebg29, R.drawable.versebg30, R.drawable.versebg31, R.drawable.versebg32, R.drawable.versebg33, R.drawable.versebg34, R.drawable.versebg35, R.drawable.versebg36, R.drawable.versebg37, R.drawable.versebg38, R.drawable.versebg39, R.drawable.versebg40, R.drawable.versebg41, R.drawable.versebg42, R.drawable.versebg43, R.drawable.versebg44, R.drawable.versebg45, R.drawable.versebg46, R.drawable.versebg47, R.drawable.versebg48, R.drawable.versebg49)
        val backGroundimage = listOf(R.drawable.versebglight0, R.drawable.versebglight1, R.drawable.versebglight2, R.drawable.versebglight3, R.drawable.versebglight4, R.drawable.versebglight5, R.drawable.versebglight6, R.drawable.versebglight7, R.drawable.versebglight8, R.drawable.versebglight9, R.drawable.versebglight10, R.drawable.versebglight11, R.drawable.versebglight12, R.drawable.versebglight13, R.drawable.versebglight14, R.drawable.versebglight15, R.drawable.versebglight16, R.drawable.versebglight17, R.drawable.versebglight18, R.drawable.versebglight19, R.drawable.versebglight20, R.drawable.versebglight21, R.drawable.versebglight22, R.drawable.versebglight23, R.drawable.versebglight24, R.drawable.versebglight25, R.drawable.versebglight26, R.drawable.versebglight27, R.drawable.versebglight28, R.drawable.versebglight29, R.drawable.versebglight30, R.drawable.versebglight31, R.drawable.versebglight32, R.drawable.versebglight33, R.drawable.versebglight34, R.drawable.versebglight35, R.drawable.versebglight36, R.drawable.versebglight37, R.drawable.versebglight38, R.drawable.versebglight39, R.drawable.versebglight40, R.drawable.versebglight41, R.drawable.versebglight42, R.drawable.versebglight43, R.drawable.versebglight44, R.drawable.versebglight45, R.drawable.versebglight46, R.drawable.versebglight47, R.drawable.versebglight48, R.drawable.versebglight49)
        val backGroundimagedark = listOf(R.drawable.versebgdark0, R.drawable.versebgdark1, R.drawable.versebgdark2, R.drawable.versebgdark3, R.drawable.versebgdark4, R.drawable.versebgdark5, R.drawable.versebgdark6, R.drawable.versebgdark7, R.drawable.versebgdark8, R.drawable.versebgdark9, R.drawable.versebgdark10, R.drawable.versebgdark11, R.drawable.versebgdark12, R.drawable.versebgdark13, R.drawable.versebgdark14, R.drawable.versebgdark15, R.drawable.versebgdark16, R.drawable.versebgdark17, R.drawable.versebgdark18, R.drawable.versebgdark19, R.drawable.versebgdark20, R.drawable.versebgdark21, R.drawable.versebgdark22, R.drawable.versebgdark23, R.drawable.versebgdark24, R.drawable.versebgdark25, R.drawable.versebgdark26, R.drawable.versebgdark27, R.drawable.versebgdark28, R.drawable.versebgdark29, R.drawable.versebgdark30, R.drawable.versebgdark31, R.drawable.versebgdark32, R.drawable.versebgdark33, R.drawable.versebgdark34, R.drawable.versebgdark35, R.drawable.versebgdark36, R.drawable.versebgdark37, R.drawable.versebgdark38, R.drawable.versebgdark39, R.drawable.versebgdark40, R.drawable.versebgdark41, R.drawable.versebgdark42, R.drawable.versebgdark43, R.drawable.versebgdark44, R.drawable.versebgdark45, R.drawable.versebgdark46, R.drawable.versebgdark47, R.drawable.versebgdark48, R.drawable.versebgdark49)

        /**
         * Kotlin properties already compile to getters such as getActivity and getTypeid, so these
         * functions take other JVM names to avoid a signature clash. From Kotlin they read and
         * write the same fields.
         */
        @JvmName("getActivityFn") fun getActivity(): MainActivity = activity
        @JvmName("getSharedHelperFn") fun getSharedHelper(): SharedHelper = sharedHelper
        @JvmName("getFontsizefortopparFn") fun getFontsizefortoppar(): Int = fontsizefortoppar
        @JvmName("getScreenshotBitmapFn") fun getScreenshotBitmap(): Bitmap? = screenshotBitmap
        @JvmName("setMenuandhomescreenFn") fun setMenuandhomescreen(value: String) { menuandhomescreen = value }
        @JvmName("setLibraryChapterNoFn") fun setLibraryChapterNo(value: Int) { libraryChapterNo = value }
        @JvmName("setScreenBackConditionFn") fun setScreenBackCondition(value: String) { screenBackCondition = value }
        @JvmName("getTypeidFn") fun getTypeid(): String = typeid
        @JvmName("getFirstNameFn") fun getFirstName(): String = firstName
        @JvmName("getEmailFn") fun getEmail(): String = email
        @JvmName("getApiauthIdFn") fun getApiauthId(): String = apiauthId

        /**
         * Must run on a thread with a Looper, normally the main thread.
         */
        fun ToastMessage(context: Context, message: String?) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Returns today as a zero-padded day, month and four-digit year joined by dashes, in the
         * device locale.
         */
        fun CurrentDate(): String = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())

        /**
         * Parses both strings with the same pattern and divides the millisecond gap by 86,400,000,
         * truncating toward zero. For example, 10:00 to 09:00 the next day is 82,800,000 ms and
         * gives 0, and a to that falls before from gives a negative count. A string that does not
         * match the pattern throws ParseException.
         */
        fun getCountOfDays(from: String, to: String, pattern: String): Int {
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            return ((format.parse(to)!!.time - format.parse(from)!!.time) / (24 * 60 * 60 * 1000L)).toInt()
        }

        /**
         * Returns the empty string when ANDROID_ID is null.
         */
        @SuppressLint("HardwareIds")
        fun GetDevice_UDID(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        /**
         * Counts the LARGE and XLARGE screen size classes as tablets; SMALL and NORMAL fall below
         * LARGE in the masked value.
         */
        fun isTabDevice(context: Context): Boolean =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        /**
         * Each share inserts the bitmap into the device's MediaStore images under the title
         * "share". If that insert returns null, the chooser still opens with only the text.
         */
        fun shareImageBitmap(bitmap: Bitmap, text: String, mainActivity: MainActivity) {
            val path = MediaStore.Images.Media.insertImage(mainActivity.contentResolver, bitmap, "share", null)
            val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_TEXT, text)
            if (path != null) intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
            mainActivity.startActivity(Intent.createChooser(intent, "Share"))
        }

        /**
         * Returns a builder that the caller finishes with a listener and build(). It reads
         * activity, so activity must be set first.
         */
        fun billingClient(): BillingClient.Builder =
            BillingClient.newBuilder(activity.applicationContext).enablePendingPurchases()
    }
}
