package com.sky.kirikanirobible.view

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.common.collect.ImmutableList
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.Utils.AdState
import com.sky.kirikanirobible.Utils.AdsViewModel
import com.sky.kirikanirobible.Utils.rememberCustomRewardAd
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.view.utils.Companion.activity
import com.sky.kirikanirobible.view.utils.Companion.navControllerrs
import com.sky.kirikanirobible.view.utils.Companion.rewardedAdid
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.subscriptionEnable
import java.util.Calendar
import kotlinx.coroutines.launch

private var clickCard = 0

private var billingClient: BillingClient? = null

private lateinit var purchase: Purchase

private lateinit var productDetails: ProductDetails

private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
        for (purchase in purchases) {
            completePurchase(purchase)
        }
    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        Log.i("TAG", "onPurchasesUpdated: Purchase Canceled")
    } else {
        Log.i("TAG", "onPurchasesUpdated: Error")
    }
}

fun billingSetup(activity: MainActivity,productId:String){
    println("billingSetup")
    scopeSub.launch {
            loginpageBottom.animateTo(ModalBottomSheetValue.Hidden)
    }
    billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener)
        .enablePendingPurchases().build()
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                println("Billing Client Connected")
                queryProduct(productId,activity)
            } else {
                println("Billing Client Connection Failure")
            }
        }

        override fun onBillingServiceDisconnected() {
            println( "Billing Client Connection Lost")
        }
    })
}



private fun queryProduct(productId:String,actvitys: MainActivity){
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId( productId  )
                    .setProductType(
                        BillingClient.ProductType.SUBS
                    )
                    .build()
            )
        )
        .build()
    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) {
            billingResult,
            productDetailsList ->
        if (productDetailsList.isNotEmpty()) {
            println("Product Detailed $productDetailsList")
            productDetails = productDetailsList[0]
            makePurchase(actvitys)
            actvitys.runOnUiThread {
                showProductDetailed()
            }
        } else {
            Log.i("TAG", "onProductDetailsResponse: No products")
        }
    }
}

fun makePurchase(activity: MainActivity) {
    var valu = 5000L
    Handler(Looper.getMainLooper()).postDelayed({
        loadinDialog.value = false
        val offerToken: String = productDetails.subscriptionOfferDetails!![0].offerToken
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        //productDetails fetched earlier by queryProductDetailsAsync
                        .setProductDetails(productDetails)
                        //This token is necessary for creating purchase
                        .setOfferToken(offerToken)
                        .build()
                )
            ).build()
        //Launching the billing flow triggers onPurchasesUpdated()
        billingClient!!.launchBillingFlow(activity, billingFlowParams)
    }, valu)
}

fun completePurchase(item: Purchase) {
    purchase = item
    sharedHelper?.putBoolean(activity, subscriptionEnable, true)
    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        println("Item Purchaaged $purchase")
        createSubscrption(activity)
        // clickCard selects the plan: 0 = 3 months, 1 = 1 year, anything else = lifetime
        when(clickCard) {
            0 -> {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = purchase.purchaseTime
                sharedHelper?.putLong(activity, "subcribtion_purchage_time", calendar.timeInMillis)
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3)
                sharedHelper?.putInt(
                    activity,
                    "subcribtion_rewared_ads_enable",
                    2
                )
                println("Calender Completed ${calendar.timeInMillis}")
                sharedHelper?.putLong(activity, "subcribtion_valid", calendar.timeInMillis)
                sharedHelper?.putString(
                    activity,
                    "subcribtion_date",
                    "You have subscribed 3 month subscription"
                )

            }
            1 -> {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = purchase.purchaseTime
                sharedHelper?.putLong(activity, "subcribtion_purchage_time", calendar.timeInMillis)
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 12)
                println("Calender Completed ${calendar.timeInMillis}")
                sharedHelper?.putInt(
                    activity,
                    "subcribtion_rewared_ads_enable",
                    2
                )
                sharedHelper?.putLong(activity, "subcribtion_valid", calendar.timeInMillis)
                sharedHelper?.putString(
                    activity,
                    "subcribtion_date",
                    "You have subscribed 1 Year subscription"
                )

            }
            else -> {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = purchase.purchaseTime
                sharedHelper?.putLong(activity, "subcribtion_purchage_time", calendar.timeInMillis)
                sharedHelper?.putLong(activity, "subcribtion_valid", 0)
                sharedHelper?.putInt(
                    activity,
                    "subcribtion_rewared_ads_enable",
                    2
                )
                sharedHelper?.putString(
                    activity,
                    "subcribtion_date",
                    "You have subscribed life time subscription"
                )

            }
        }
        navControllerrs.navigate(Screen.home.route + "/${null} /${null} /${null} /${null}")
    }
}

private val purchasesListener = PurchasesResponseListener { billingResult, purchases ->
    if (purchases.isNotEmpty()) {
        try {
            println("purchases Already $purchases")
            purchase = purchases.first()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

@Composable
fun rewaredAds(mainActivity: MainActivity,adsViewModel: AdsViewModel,adsShow:MutableState<Boolean>){
    if(adsShow.value){
        val adId = sharedHelper!!.getString(activity,rewardedAdid)!!
        val rewardAdState = rememberCustomRewardAd(
                adId = adId,
        onLoadingAdFailure = {
            adsViewModel.updateRewardAdState(AdState(adFailedToLoad = true,message = it.message))
        },
        onAdClosed = {
            adsViewModel.updateRewardAdState(AdState(adLoading = true))
        },
        fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                adsViewModel.updateRewardAdState(AdState(adFailedToLoad = true,message = adError.message))
            }
        }
        )
        RewardAdsSection(adsViewModel,rewardAdState)
    }
}
