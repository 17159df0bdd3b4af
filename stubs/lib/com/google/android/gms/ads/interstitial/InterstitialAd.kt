// Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads.interstitial), only the members the app calls: no ad ever loads.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

/** No instance is ever made: load always fails. */
abstract class InterstitialAd private constructor() {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun show(activity: Activity)

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            LoadAdError.post("interstitial") { callback.onAdFailedToLoad(it) }
        }
    }
}
