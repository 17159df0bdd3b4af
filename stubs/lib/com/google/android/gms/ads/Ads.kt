// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), only the members the app calls: no ad network here, so every load fails with "no fill" (and is recorded for tests in AdRequest.testLoads).
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        /** Records the [kind] of ad asked for (AdRequest.testLoads), then delivers what every load here ends with, "no fill" (AdRequest.ERROR_CODE_NO_FILL), on the main thread as the SDK does. */
        fun post(kind: String, block: (LoadAdError) -> Unit) {
            AdRequest.testLoads += kind
            Handler(Looper.getMainLooper()).post { block(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")) }
        }
    }
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3

        /** Test-only record: the kind of each ad asked for ("banner", "interstitial", "native", "appopen", "rewarded"). Nothing in the app reads it. */
        val testLoads = mutableListOf<String>()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(request: AdRequest) {
        LoadAdError.post("banner") { adListener?.onAdFailedToLoad(it) }
    }
}

object MobileAds {
    fun initialize(context: Context) {}
}

class RewardItem internal constructor()

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
