package com.sky.kirikanirobible

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.sky.kirikanirobible.view.adsAllowed
import com.sky.kirikanirobible.view.loadinDialog
import com.sky.kirikanirobible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen
class AccountTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = utils.sharedHelper

    // On screen: laid out inside its window (hidden sheets are composed below the window's bottom).
    private fun isDisplayed() = SemanticsMatcher("is displayed") { n ->
        val root = generateSequence(n) { it.parent }.last()
        val b = n.boundsInRoot
        n.layoutInfo.isPlaced && b.width > 0 && b.height > 0 && b.bottom > 0 && b.top < root.size.height
    }

    private fun tap(text: String? = null, desc: String? = null, index: Int = 0) {
        val target = if (text != null) hasText(text) else hasContentDescription(desc!!)
        compose.waitUntil(10_000) { compose.onAllNodes(target and isDisplayed()).fetchSemanticsNodes().size > index }
        val node = compose.onAllNodes(target and isDisplayed())[index]
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    // Lets posted work and `step` of the clock run until `done` (server answers come back on the main thread).
    private fun idleUntil(step: Duration = Duration.ofMillis(50), done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(step)
            compose.waitForIdle()
        }
    }

    private fun post(path: String, form: String): String {
        val c = URL("http://localhost:8765/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    // The account picker answers (the stand-ins hand back GoogleSignIn.testAccount / LoginManager.testAccessToken).
    private fun pickAccount(button: String = "Sign in with Google", result: Int = Activity.RESULT_OK, data: Intent? = Intent()) {
        tap(button)
        val activity = shadowOf(compose.activity)
        val request = activity.nextStartedActivityForResult
        activity.receiveResult(request.intent, result, data)
    }

    private fun signIn(form: String) = Regex("\"user_id\":\"(\\d+)\"").find(post("api/signin", form))!!.groupValues[1]

    @After
    fun clearStandIns() {
        BillingClient.testPurchases.clear()
        GoogleSignIn.testAccount = null
        LoginManager.testAccessToken = null
    }

    @Test
    fun subscription_plansUnpaidAttemptRewardedAdAndPurchase() {
        waitForText("1.Genesis 1:1")
        AdRequest.testLoads.clear()
        compose.activityRule.scenario.recreate() // a new start asks for the app-open ad, the reader for its banner
        waitForText("1.Genesis 1:1")
        assertTrue(AdRequest.testLoads.containsAll(listOf("appopen", "banner")))
        tap(desc = "More")
        tap("Ads Free")
        listOf("3 Month", "1 Year", "Life Time", "$ 2.99", "$ 9.99", "$ 19.99", "Restore Purchases").forEach { waitForText(it) }
        assertEquals(3, compose.onAllNodes(hasText("Choose Plan")).fetchSemanticsNodes().size)

        // The rewarded video: no ad exists, so no 3-day pass.
        tap("SHOW ADS")
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        assertEquals(0, prefs.getInt(compose.activity, "subcribtion_rewared_ads_enable"))
        assertTrue(adsAllowed(compose.activity))

        // A plan without a purchase: sign in first, then the store has nothing to sell, ads stay.
        GoogleSignIn.testAccount = GoogleSignInAccount("google-buyer", "buyer@example.com", "Buyer", null)
        tap("Choose Plan", index = 0)
        pickAccount()
        idleUntil { !prefs.getString(compose.activity, utils.USER_ID).isNullOrEmpty() }
        idleUntil(Duration.ofSeconds(1)) { !loadinDialog.value } // the billing flow starts 5 s later
        assertFalse(prefs.getBoolean(compose.activity, utils.subscriptionEnable))
        assertTrue(adsAllowed(compose.activity))

        // A payment still pending (Play's state 2) does not remove the ads either.
        BillingClient.testPurchases.add(Purchase(listOf("three_month"), 2, System.currentTimeMillis(), "GPA.PENDING"))
        tap("Choose Plan", index = 0)
        idleUntil(Duration.ofSeconds(1)) { !loadinDialog.value }
        assertFalse(prefs.getBoolean(compose.activity, utils.subscriptionEnable))
        assertTrue(adsAllowed(compose.activity))

        // The account owns the 3-month plan: it is recorded, sent to the server and the ads go.
        val userId = prefs.getString(compose.activity, utils.USER_ID)!!
        BillingClient.testPurchases.clear()
        BillingClient.testPurchases.add(Purchase(listOf("three_month"), Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), "GPA.TEST"))
        tap("Choose Plan", index = 0)
        idleUntil(Duration.ofSeconds(1)) { prefs.getBoolean(compose.activity, utils.subscriptionEnable) }
        idleUntil { post("api/subscription/get", "user_id=$userId").contains("\"durationtype\":\"2\"") }
        assertFalse(adsAllowed(compose.activity))
        waitForText("1.Genesis 1:1")
        tap(desc = "More")
        tap("Ads Free")
        waitForText("You have subscribed 3 month subscription")
        // No ad of any kind is asked for now: at a new start, the banner at the chapter's end, the interstitial on the next.
        AdRequest.testLoads.clear()
        compose.activityRule.scenario.recreate()
        compose.activity.onBackPressedDispatcher.onBackPressed() // back to the reader
        awaitShown(hasScrollToIndexAction())
        shown(hasScrollToIndexAction())[0].performTouchInput { swipeUp() }
        tap(desc = "arrow")
        waitForText("1.Genesis 2:1")
        assertEquals(emptyList<String>(), AdRequest.testLoads)
    }

    @Test
    fun login_googleSignInRestoresTheServersSubscriptionThenLogout() {
        waitForText("1.Genesis 1:1")
        tap(desc = "More")
        tap("Ads Free")
        tap("Restore Purchases") // not signed in: the login sheet comes first
        waitForText("Login")
        pickAccount(result = Activity.RESULT_CANCELED, data = null) // the picker closed with no account chosen
        assertEquals("Sign in failed", ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getString(compose.activity, utils.USER_ID).isNullOrEmpty())

        // This Google account's 3-month plan ended in the past: restoring brings back nothing.
        val user = signIn("type_id=3&api_auth_id=google-reader&first_name=Reader&email=reader@example.com")
        post("api/subscription/create", "user_id=$user&purchase_time=${System.currentTimeMillis() - 200L * 86_400_000}&month_duration=3")
        GoogleSignIn.testAccount = GoogleSignInAccount("google-reader", "reader@example.com", "Reader", null)
        pickAccount()
        idleUntil { ShadowToast.getTextOfLatestToast() == "No subscription found" }
        assertFalse(prefs.getBoolean(compose.activity, utils.subscriptionEnable))
        assertTrue(adsAllowed(compose.activity))

        // It then bought a year on another device: the server knows it, and Restore Purchases brings it back.
        post("api/subscription/create", "user_id=$user&purchase_time=${System.currentTimeMillis()}&month_duration=12")
        tap("Restore Purchases")
        idleUntil { prefs.getBoolean(compose.activity, utils.subscriptionEnable) }
        assertEquals(user, prefs.getString(compose.activity, utils.USER_ID))
        assertEquals("Reader", prefs.getString(compose.activity, utils.USER_PROFILE_NAME))
        assertEquals("You have subscribed 1 Year subscription", prefs.getString(compose.activity, "subcribtion_date"))
        assertFalse(adsAllowed(compose.activity))
        waitForText("1.Genesis 1:1")

        // Logout: settings' Logout tile opens the dialog; its Logout button signs out.
        tap(desc = "Settings")
        tap("Logout")
        waitForText("Are you sure you want to logout?")
        compose.onAllNodes(hasText("Logout") and hasClickAction()).run { get(fetchSemanticsNodes().size - 1) }.performClick()
        compose.waitForIdle()
        assertEquals("Logout successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getString(compose.activity, utils.USER_ID).isNullOrEmpty())
        assertTrue(prefs.getString(compose.activity, utils.KEY_ACCOUNT_LOGIN).isNullOrEmpty())

        // The tile follows: Login. A cancelled sign-in leaves its sheet open; Back closes it first, over the settings.
        tap("Login")
        compose.onAllNodes(hasText("Login") and hasClickAction()).run { get(fetchSemanticsNodes().size - 1) }.performClick()
        pickAccount("Sign in with Facebook")
        assertEquals("Login cancelled", ShadowToast.getTextOfLatestToast())
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(10_000) { shown(hasText("Sign in with Facebook")).isEmpty() }
        assertTrue(shown(hasText("Are You Sure Want To Exit Kirikani Bible App?")).isEmpty())
        // A Facebook sign-in from the tile reaches the server with that account's id (nothing left from Google).
        LoginManager.testAccessToken = AccessToken("fb-reader")
        tap("Login")
        compose.onAllNodes(hasText("Login") and hasClickAction()).run { get(fetchSemanticsNodes().size - 1) }.performClick()
        pickAccount("Sign in with Facebook")
        idleUntil { !prefs.getString(compose.activity, utils.USER_ID).isNullOrEmpty() }
        assertEquals(signIn("type_id=1&api_auth_id=fb-reader"), prefs.getString(compose.activity, utils.USER_ID))
        assertEquals("", prefs.getString(compose.activity, utils.USER_PROFILE_NAME))
        awaitShown(hasText("Logout"))
    }

    @Test
    fun infoScreens_feedbackAboutShareRatePrivacyTerms() {
        waitForText("1.Genesis 1:1")
        tap(desc = "Settings")
        tap("Feedback")
        waitForText("Write your feedback")
        compose.onNode(hasSetTextAction()).performTextInput("Please add more audio")
        tap("Send")
        var started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val mail = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.data.toString())
        assertEquals("Please add more audio", mail.getStringExtra(Intent.EXTRA_TEXT))

        tap(desc = "Back") // the settings sheet is still open on return
        tap("About Us")
        tap("Share with friends")
        started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val share = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com/store/apps/details?id=com.sky.kirikanirobible"))
        tap("Rate us")
        tap("Rate Now")
        started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", started.data.toString())

        // Privacy policy and terms are linked from the login sheet (here reached through "Restore Purchases").
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.onNode(hasContentDescription("Close sheet")).performTouchInput { click(topCenter + Offset(0f, 10f)) } // above the settings sheet
        compose.waitForIdle()
        tap(desc = "More")
        tap("Ads Free")
        tap("Restore Purchases")
        tap("Privacy Policy")
        waitForText("keeps your bookmarks", substring = true)
        tap(desc = "Back")
        tap("Restore Purchases")
        tap("Terms and Conditions")
        waitForText("Subscriptions remove ads", substring = true)
    }
}
