/*
 * Loads and shows a rewarded ad and holds its state for the subscription screen.
 * rememberCustomRewardAd starts a load for each adId and returns null until the ad arrives, then a
 * RewardAdState. Calling show() on it displays the ad, and an earned reward writes a 3-day ad-free
 * pass into the shared prefs. Dismissing the ad sets the state back to null. AdsViewModel only
 * exposes an AdState flow that callers push updates into.
 */
package com.sky.kirikanirobible.Utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.sky.kirikanirobible.view.utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// State of the rewarded ad on the subscription screen.
data class AdState(val adFailedToLoad: Boolean = false, val message: String? = null, val adLoading: Boolean = false) {
    /**
     * True only when neither failed nor loading, so the default AdState() already counts as
     * success.
     */
    val isSuccess: Boolean get() = !adFailedToLoad && !adLoading
    val isError: Boolean get() = adFailedToLoad
}

/**
 * Holds the single AdState value; observers of rewardAdState get each replacement.
 */
class AdsViewModel : ViewModel() {
    private val _rewardAdState = MutableStateFlow(AdState())
    val rewardAdState: StateFlow<AdState> = _rewardAdState

    fun updateRewardAdState(state: AdState) {
        _rewardAdState.value = state
    }
}

// A loaded rewarded ad. The reward is the 3-day pass the subscription screen offers.
class RewardAdState(private val activity: Activity, private val ad: RewardedAd) {
    fun show() {
        // The lambda is the reward listener: the prefs change only when the user earns the reward,
        // not when the ad is merely shown.
        ad.show(activity) {
            val now = System.currentTimeMillis()
            utils.sharedHelper.putInt(activity, "subcribtion_rewared_ads_enable", 1)
            utils.sharedHelper.putLong(activity, "subcribtion_purchage_time", now)
            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, so a reward earned at time t is valid
            // until t + 259,200,000.
            utils.sharedHelper.putLong(activity, "subcribtion_valid", now + 3 * 24 * 60 * 60 * 1000L)
            utils.sharedHelper.putString(activity, "subcribtion_date", "You have removed Ads for 3 days")
        }
    }
}

// Loads a rewarded ad; null until it has loaded (and again once it has been shown).
@Composable
fun rememberCustomRewardAd(
    adId: String,
    onLoadingAdFailure: (LoadAdError) -> Unit,
    onAdClosed: () -> Unit,
    fullScreenContentCallback: FullScreenContentCallback
): RewardAdState? {
    // The composition's context must be an Activity; any other context makes this cast throw
    // ClassCastException.
    val activity = LocalContext.current as Activity
    // Keyed on adId, so a new id starts again from null.
    var state by remember(adId) { mutableStateOf<RewardAdState?>(null) }
    // The load runs once per adId; onDispose does nothing, so leaving the composition does not
    // stop a pending load.
    DisposableEffect(adId) {
        RewardedAd.load(activity, adId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Clearing the state makes the function return null again; a new load
                        // starts only when adId changes.
                        state = null
                        onAdClosed()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(adError)
                    }

                    override fun onAdShowedFullScreenContent() {
                        fullScreenContentCallback.onAdShowedFullScreenContent()
                    }
                }
                // Set after the callbacks are attached, so any show() through the returned state
                // already has them.
                state = RewardAdState(activity, ad)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // On failure the state stays null; only the caller's handler hears of it.
                onLoadingAdFailure(loadAdError)
            }
        })
        onDispose { }
    }
    return state
}
