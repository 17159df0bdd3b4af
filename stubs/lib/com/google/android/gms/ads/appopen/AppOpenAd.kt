// Stand-in for the Google Mobile Ads app-open ad (com.google.android.gms.ads.appopen), only the members the app calls: no ad ever loads.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/** No instance is ever made: load always fails. */
abstract class AppOpenAd private constructor() {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract fun show(activity: Activity)

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            LoadAdError.post("appopen") { callback.onAdFailedToLoad(it) }
        }
    }
}
