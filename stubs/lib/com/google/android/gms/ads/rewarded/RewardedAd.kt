// Stand-in for the Google Mobile Ads rewarded ad (com.google.android.gms.ads.rewarded), only the members the app calls: no ad ever loads.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

/** No instance is ever made: load always fails, so the app's ad-shown paths never run. */
abstract class RewardedAd private constructor() {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            LoadAdError.post("rewarded") { callback.onAdFailedToLoad(it) }
        }
    }
}
