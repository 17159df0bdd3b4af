// Stand-in for the Google Mobile Ads native ad (com.google.android.gms.ads.nativead + AdLoader), only the members the app calls: no ad ever loads.
package com.google.android.gms.ads.nativead

/** No instance is ever made: AdLoader's load always fails. */
abstract class NativeAd private constructor() {
    abstract val headline: String?
    abstract val body: String?
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
