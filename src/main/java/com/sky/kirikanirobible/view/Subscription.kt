package com.sky.kirikanirobible.view

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.sky.kirikanirobible.Utils.AdsViewModel
import kotlinx.coroutines.CoroutineScope

private var billingClient: BillingClient? = null
var clickCard = 0
var loginType = ""
var monthDuration = ""
var pr1 = ""
var pr2 = ""
var pr2Strick = ""
var pr3 = ""
var pr3Stick = ""
private var productDetails: ProductDetails? = null
var productId = ""
private var purchase: Purchase? = null
lateinit var scopeSub: CoroutineScope

@Composable
fun subscription() {
    // Not wrapped in an effect, so this runs on every recomposition.
    getAvailableProducts()
    // Activity-scoped, so the screen and the rewarded ad share one instance.
    val adsViewModel: AdsViewModel by utils.activity.viewModels()
    // Reassigned on each composition; coroutines launched through scopeSub are cancelled when this
    // composable leaves the composition.
    scopeSub = rememberCoroutineScope()
    // Shared between the subscription screen and the rewarded ad
    val showRewardedAdsExample = remember { mutableStateOf(false) }

    SubScriptionScreen(adsViewModel, utils.activity, utils.navControllerrs, loadinDialog, showRewardedAdsExample)
    rewaredAds(utils.activity, adsViewModel, showRewardedAdsExample)
}
