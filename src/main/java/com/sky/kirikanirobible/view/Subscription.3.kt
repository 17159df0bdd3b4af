package com.sky.kirikanirobible.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.Utils.AdsViewModel
import com.sky.kirikanirobible.Utils.RewardAdState
import com.sky.kirikanirobible.model.getSubData
import com.sky.kirikanirobible.navigation.Screen
import kotlinx.coroutines.launch

private var billingClient: BillingClient? = null

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun RewardAdsSection(rewardAdStates: AdsViewModel, rememberCustomRewardAdState: RewardAdState?) {
    val rewardAdState by rewardAdStates.rewardAdState.collectAsState()
    val hapticFeedback = LocalHapticFeedback.current
    val coroutineScope = rememberCoroutineScope()
    if (rememberCustomRewardAdState != null) {
        AnimatedContent(targetState = rewardAdState.isSuccess) { isSuccess ->
            if (isSuccess) {
                loadinDialog.value = false
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                coroutineScope.launch {
                    rememberCustomRewardAdState.show()
                }
            } else {
                loadinDialog.value = true
            }
        }
        if (rewardAdState.isSuccess) {
            loadinDialog.value = false
        } else if (rewardAdState.isError) {
            loadinDialog.value = false
            println("rewardAdState Error " + rewardAdState.isError)
        }
    }
}

@Composable
fun GifImageSub(loadinDialog: MutableState<Boolean>) {
    println("Sub Value " + loadinDialog.value)
    if (loadinDialog.value) {
        Dialog(onDismissRequest = { }) {
            CircularProgressIndicator()
        }
    }
}

fun restorePurchases(activity: MainActivity, navController: NavHostController) {
    billingClient = BillingClient.newBuilder(activity)
        .enablePendingPurchases().setListener { _, _ -> }.build()

    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                billingClient!!.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    ::onQueryPurchases
                )
            }
        }

        override fun onBillingServiceDisconnected() {}

        private fun onQueryPurchases(billingResult: BillingResult, purchases: List<Purchase>) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    println("restorePurchases Successfully restored $purchases  ")
                    for (purchase in purchases) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            setClickCard(1)
                        }
                    }
                } else {
                    println("restorePurchases Oops, No purchase found.")
                }
            }
        }
    })
}

fun CompletedPurchaeg(purchase: getSubData, subTittle: String) {
    utils.sharedHelper.putLong(utils.activity,"subcribtion_purchage_time", purchase.startdate.toLong())
    utils.sharedHelper.putInt(utils.activity,"subcribtion_rewared_ads_enable",2)
    // Duration type "5" is the lifetime subscription, which has no end date
    if (purchase.durationtype != "5") {
        utils.sharedHelper.putLong(utils.activity,"subcribtion_valid", purchase.enddate.toLong())
    } else {
        utils.sharedHelper.putLong(utils.activity,"subcribtion_valid", 0L)
    }
    utils.sharedHelper.putBoolean(utils.activity,utils.subscriptionEnable,true)
    println("SUBSCRIBETION_RewaredADS_ENABLE ONTime= "+ utils.sharedHelper.getInt(utils.activity,"subcribtion_rewared_ads_enable") )
    when (purchase.durationtype) {
        "2" -> utils.sharedHelper.putString(utils.activity,"subcribtion_date","You have subscribed 3 month subscription")
        "4" -> utils.sharedHelper.putString(utils.activity,"subcribtion_date","You have subscribed 1 Year subscription")
        "5" -> utils.sharedHelper.putString(utils.activity,"subcribtion_date","You have subscribed life time subscription")
    }

   if (buttonClick == "Sub Purchases") {
        utils.ToastMessage(utils.activity,"You have already purchase product.")
        utils.navControllerrs.navigate(Screen.home.route +"/null /null /null /null")
   }

     if(subTittle=="Loading"){
         loadinDialog.value=false
         utils.navControllerrs.navigate(Screen.home.route+"/null /null /null /null")
     }
}
