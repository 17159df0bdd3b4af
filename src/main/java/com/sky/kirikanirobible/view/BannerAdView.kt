/*
 * Decides whether ads may show, then shows a banner, an interstitial or a native ad page. The
 * banner, the interstitial and the native page each check adsAllowed first and skip the load when
 * it returns false. The banner and the interstitial report progress through caller-owned
 * MutableState flags. The native ad lives in remembered state and is destroyed when its effect is
 * disposed.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.sky.kirikanirobible.MainActivity

// Google's public test ad units (the app stores no banner or interstitial id).
private const val BANNER_AD_ID = "ca-app-pub-3940256099942544/6300978111"
private const val INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712"

// Ads show only while ads are on (adsType "1") and no paid subscription or unexpired rewarded pass removes them.
fun adsAllowed(context: Context): Boolean {
    // A subscription is checked first, so subscribers see no ads whatever the other settings hold.
    if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable)) return false
    // Only the exact string "1" enables ads, and a null or any other value turns them off.
    if (utils.sharedHelper.getString(context, utils.adsType) != "1") return false
    // A rewarded pass hides ads while its flag is 1 and its stored millisecond expiry is later
    // than now. For example, an expiry of now plus 60000 hides ads for one minute.
    return !(utils.sharedHelper.getInt(context, "subcribtion_rewared_ads_enable") == 1 &&
            utils.sharedHelper.getLong(context, "subcribtion_valid") > System.currentTimeMillis())
}

// Banner in the reader; setting adchanger to false asks for a new ad.
@Composable
fun BannerAdView(mainActivity: MainActivity, adchanger: MutableState<Boolean>) {
    // This is checked on every composition. Once ads are no longer allowed, the AndroidView leaves
    // composition and the banner goes with it.
    if (!adsAllowed(mainActivity)) return
    // The factory runs once. The update block runs on first composition and again whenever
    // adchanger, which it reads, changes.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = BANNER_AD_ID
                adListener = object : AdListener() {
                    // Setting the flag to true stops update from loading again. A caller resets it
                    // to false to request the next banner.
                    override fun onAdLoaded() {
                        adchanger.value = true
                    }
                }
            }
        },
        update = { if (!adchanger.value) it.loadAd(AdRequest.Builder().build()) }
    )
}

// Interstitial between chapters; loadinDialogAds is up while it loads.
fun intersitial(mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>) {
    if (!adsAllowed(mainActivity)) return
    // Raised before loading starts so a waiting dialog can show. Both callbacks lower it again,
    // whether the ad loads or fails.
    loadinDialogAds.value = true
    // Each call starts a fresh load, and nothing keeps a loaded ad for later.
    InterstitialAd.load(mainActivity, INTERSTITIAL_AD_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            loadinDialogAds.value = false
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {}
            // The ad is shown the moment it loads, over mainActivity.
            ad.show(mainActivity)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            loadinDialogAds.value = false
        }
    })
}

// A native ad page in the image and wallpaper pagers.
@Composable
fun nativeadscreen(mainActivity: MainActivity) {
    // remember keeps the loaded ad across recompositions of this page.
    val nativeAd = remember { mutableStateOf<NativeAd?>(null) }
    val adId = utils.sharedHelper.getString(mainActivity, utils.nativeadid)
    // Without permission to show ads or a non-empty ad id, nothing loads and the box below stays
    // blank.
    if (adsAllowed(mainActivity) && !adId.isNullOrEmpty()) {
        // Keyed on adId, so a new id disposes this effect, which destroys the current ad, and then
        // starts a new load.
        DisposableEffect(adId) {
            AdLoader.Builder(mainActivity, adId)
                .forNativeAd { nativeAd.value = it }
                .withAdListener(object : AdListener() {})
                .build()
                .loadAd(AdRequest.Builder().build())
            // Releases the native ad's resources when the page leaves composition.
            onDispose { nativeAd.value?.destroy() }
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        nativeAd.value?.let {
            Column(Modifier.padding(16.dp)) {
                // Headline and body may be null, and each is then shown as empty text.
                Text(it.headline ?: "", fontWeight = FontWeight.Bold)
                Text(it.body ?: "")
            }
        }
    }
}
