/*
 * At startup, copies listed keys from a bundled JSON asset into shared preferences, restarts Koin
 * with one view-model module and initialises Mobile Ads. After that, showAdIfAvailable and loadAd
 * share three fields: at most one cached ad and flags for loading and showing. A call with no
 * usable ad reports completion at once and starts a load for a later call. A shown ad is cleared
 * on dismissal or failure, so the next call loads a fresh one.
 */
package com.sky.kirikanirobible.view

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

// Application: stores the bundled settings (assets/settings.json), starts Koin and shows an app-open ad when one is loaded.
class OpenAds : Application() {

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false

    override fun onCreate() {
        super.onCreate()
        // The whole asset is read into memory. optString stores an empty string for a missing key
        // rather than skipping it.
        val settings = JSONObject(assets.open("settings.json").bufferedReader().use { it.readText() })
        listOf(
            utils.api_baseurl, utils.adsType, utils.nativeadid, utils.rewardedAdid, utils.audio_bible_baseurl,
            utils.audio_bible_basepath_type, utils.audiobibleisenable, utils.texttospeechisenable, utils.texttospeechlanguagecode
        ).forEach { utils.sharedHelper.putString(this, it, settings.optString(it)) }
        // Koin refuses a second startKoin while one is running, so any earlier instance is stopped
        // first.
        stopKoin()
        startKoin {
            androidContext(this@OpenAds)
            modules(module { viewModel { EditImageViewModel() } })
        }
        MobileAds.initialize(this)
    }

    private fun loadAd(activity: Activity) {
        // This guard allows one request at a time and keeps no more than one cached ad.
        if (isLoadingAd || appOpenAd != null || !adsAllowed(activity)) return
        isLoadingAd = true
        AppOpenAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoadingAd = false
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false
            }
        })
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        // While an ad is on screen, the call returns without notifying the listener.
        if (isShowingAd) return
        val ad = appOpenAd?.takeIf { adsAllowed(activity) }
        if (ad == null) {
            listener.onShowAdComplete()
            loadAd(activity)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Clearing the cached ad lets the next loadAd request a new one, because a shown
                // ad is not reused.
                appOpenAd = null
                isShowingAd = false
                listener.onShowAdComplete()
            }

            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                appOpenAd = null
                isShowingAd = false
                listener.onShowAdComplete()
            }
        }
        // The flag is set before show() so that a call arriving during display hits the early
        // return.
        isShowingAd = true
        ad.show(activity)
    }

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
    }
}
