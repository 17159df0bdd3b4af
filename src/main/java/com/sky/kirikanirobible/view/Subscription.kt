/*
 * Sells and records ad-free subscriptions by combining Google Play Billing with a backend reached
 * through Retrofit calls, and caches the outcome in shared preferences that the ad-free sheet
 * reads. A plan choice stores the plan in top-level variables, then sign-in or a backend lookup
 * runs. Only when the backend reports no subscription does billingSetup connect, query the one
 * product, wait and launch the billing flow. The result of that flow returns through
 * purchasesUpdatedListener into completePurchase. Every step shares billingClient, scopeSub,
 * productDetails and purchase, so subscription() must compose first and productDetails and
 * purchase must be assigned before the steps that read them.
 */
package com.sky.kirikanirobible.view

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.common.collect.ImmutableList
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.Utils.AdState
import com.sky.kirikanirobible.Utils.AdsViewModel
import com.sky.kirikanirobible.Utils.RewardAdState
import com.sky.kirikanirobible.Utils.rememberCustomRewardAd
import com.sky.kirikanirobible.model.Loginpage
import com.sky.kirikanirobible.model.createSub
import com.sky.kirikanirobible.model.getSub
import com.sky.kirikanirobible.model.getSubData
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.view.utils.Companion.GetDevice_UDID
import com.sky.kirikanirobible.view.utils.Companion.KEY_ACCOUNT_LOGIN
import com.sky.kirikanirobible.view.utils.Companion.ToastMessage
import com.sky.kirikanirobible.view.utils.Companion.USER_ID
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_EMAIL
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_IMAGE
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_NAME
import com.sky.kirikanirobible.view.utils.Companion.USER_PROFILE_TOKEN
import com.sky.kirikanirobible.view.utils.Companion.activity
import com.sky.kirikanirobible.view.utils.Companion.getActivity
import com.sky.kirikanirobible.view.utils.Companion.getApiauthId
import com.sky.kirikanirobible.view.utils.Companion.getEmail
import com.sky.kirikanirobible.view.utils.Companion.getFirstName
import com.sky.kirikanirobible.view.utils.Companion.getSharedHelper
import com.sky.kirikanirobible.view.utils.Companion.getTypeid
import com.sky.kirikanirobible.view.utils.Companion.navHostController
import com.sky.kirikanirobible.view.utils.Companion.rewardedAdid
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.subscriptionEnable
import com.sky.kirikanirobible.viewModel.SignInViewModel
import com.sky.kirikanirobible.viewModel.SubscrptionViewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One client shared by every billing function here. getAvailableProducts, billingSetup,
 * restorePurchases(activity, ...) and setupBillingClient each replace it, so the listener in
 * effect is the one given to the last builder.
 */
private var billingClient: BillingClient? = null
/**
 * Plan index read by completePurchase to pick the validity period. choosePlan sets it, and
 * restorePurchases(activity, ...) sets it to 1 when it finds a purchased subscription.
 */
var clickCard = 0
/**
 * Stored under KEY_ACCOUNT_LOGIN by loginApiCall after a successful sign-in.
 */
var loginType = ""
/**
 * Plan duration text set by choosePlan and sent unchanged to the backend by createSubscrption.
 */
var monthDuration = ""
/**
 * Display prices filled by getPrices: pr1 for three months, pr2 for one year and pr3 for lifetime.
 * The Strick and Stick values are the raised struck-through prices for the last two plans.
 */
var pr1 = ""
var pr2 = ""
var pr2Strick = ""
var pr3 = ""
var pr3Stick = ""
/**
 * Set by queryProduct. makePurchase and showProductDetailed read it, so they may run only after
 * that query has returned a product.
 */
private lateinit var productDetails: ProductDetails
/**
 * Play product ID of the chosen plan, read from a string resource by choosePlan. It is used both
 * for the billing query and for the backend record.
 */
var productId = ""
/**
 * Last purchase seen, set by completePurchase or purchasesListener. createSubscrption reads its
 * time and order ID from here.
 */
private lateinit var purchase: Purchase
/**
 * Assigned by subscription() on each composition. startSubscription and billingSetup launch sheet
 * animations in it, so subscription() must have composed before either of them is called.
 */
lateinit var scopeSub: CoroutineScope

@Composable
fun subscription() {
    // Runs on every recomposition, so each pass builds and connects a fresh client and refreshes
    // the price strings.
    getAvailableProducts()
    // The viewModels delegate resolves an activity-scoped AdsViewModel, so the screen and the
    // rewarded ad share one state holder.
    val adsViewModel: AdsViewModel by utils.activity.viewModels()
    scopeSub = rememberCoroutineScope()
    // Shared between the subscription screen and the rewarded ad
    val showRewardedAdsExample = remember { mutableStateOf(false) }

    SubScriptionScreen(adsViewModel, utils.activity, utils.navHostController, loadinDialog, showRewardedAdsExample)
    // rewaredAds composes the ad only while showRewardedAdsExample is true, so the ad starts
    // loading when the screen flips that flag.
    rewaredAds(utils.activity, adsViewModel, showRewardedAdsExample)
}

// A plan's "Choose Plan": remember the plan, then sign in or look the user up (getSubscrption buys when the server has none).
fun choosePlan(activity: MainActivity, card: Int, product: Int, duration: String) {
    clickCard = card
    productId = activity.getString(product)
    monthDuration = duration
    // The fixed "Sub Purchases" tag is what later makes getSubscrption start billing, and what
    // makes loginApiCall resume the purchase after sign-in.
    startSubscription(activity, "Sub Purchases")
}

/**
 * Records click in the shared buttonClick, which loginApiCall, getSubscrption and
 * CompletedPurchaeg read later. With no stored USER_ID it only opens the login sheet, and the flow
 * resumes from loginApiCall.
 */
fun startSubscription(activity: MainActivity, click: String) {
    buttonClick = click
    if (sharedHelper.getString(activity, USER_ID).isNullOrEmpty()) {
        scopeSub.launch { loginpageBottom.animateTo(ModalBottomSheetValue.Expanded) }
    } else if (click == "Sub Purchases") {
        // Purchases raise the dialog here and pass "NoLoading", so getSubscrption does not toggle
        // it again. makePurchase or a failed request clears it.
        loadinDialog.value = true
        getSubscrption(activity, "NoLoading")
    } else {
        // Any other click lets getSubscrption show and clear the dialog itself and toast the
        // backend's error.
        getSubscrption(activity, "Loading")
    }
}

/**
 * Logs the first price of the first offer. The ?. chain prints null instead of throwing when the
 * product has no offers, but productDetails must already be assigned.
 */
private fun showProductDetailed() {
    println("showProductDetailed ${productDetails.productId} ${productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice}")
}

/**
 * Receives the results of billing flows launched on clients built with it. Only an OK code with a
 * non-null list records anything, passing each purchase in order to completePurchase. Cancels and
 * errors are only logged.
 */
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

/**
 * Hides the login sheet, then builds a new client and connects. queryProduct runs only after setup
 * reports OK. A failed or lost connection is only printed.
 */
fun billingSetup(activity: MainActivity,productId:String){
    println("billingSetup")
    scopeSub.launch {
            loginpageBottom.animateTo(ModalBottomSheetValue.Hidden)
    }
    // This listener is what routes the results of this client's billing flow to completePurchase.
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



/**
 * Asks for exactly one SUBS product. When one is found, the first result becomes productDetails
 * and the purchase is started. An empty list is only logged, whatever the billing result code.
 */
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
            // Must be assigned before makePurchase, because makePurchase's delayed block reads it.
            productDetails = productDetailsList[0]
            makePurchase(actvitys)
            actvitys.runOnUiThread {
                // The log runs on the UI thread through runOnUiThread.
                showProductDetailed()
            }
        } else {
            Log.i("TAG", "onProductDetailsResponse: No products")
        }
    }
}

/**
 * Waits 5000 ms on the main looper before launching. It then hides the dialog and takes the first
 * offer's token, so the product needs at least one subscription offer for the launch to proceed.
 */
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

/**
 * Only items in the PURCHASED state change anything, so pending purchases pass through untouched.
 * For such an item it stores the ad-free flag and reports the order to the backend. It then writes
 * the purchase time, end time and message for the plan in clickCard, and opens home.
 */
fun completePurchase(item: Purchase) {
    purchase = item
    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        sharedHelper?.putBoolean(activity, subscriptionEnable, true) // only a completed payment removes the ads
        println("Item Purchaaged $purchase")
        // createSubscrption reads the shared purchase, which this method assigned on entry.
        createSubscrption(activity)
        // clickCard selects the plan: 0 = 3 months, 1 = 1 year, anything else = lifetime
        when(clickCard) {
            0 -> {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = purchase.purchaseTime
                sharedHelper?.putLong(activity, "subcribtion_purchage_time", calendar.timeInMillis)
                // Adding to MONTH relies on lenient Calendar. For example, month index 10 plus 3
                // gives 13, which rolls over into month index 1 of the following year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3)
                sharedHelper?.putInt(
                    activity,
                    "subcribtion_rewared_ads_enable",
                    2
                )
                println("Calender Completed ${calendar.timeInMillis}")
                // subcribtion_valid holds the end instant in milliseconds. AfterSbuscrption
                // formats it as the valid-till date.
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
                // Twelve months ahead. The same rollover lands the end on the same month of the
                // next year.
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
                // 0 marks a lifetime plan, which AfterSbuscrption shows as valid for life time.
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
        // Each ${null} is interpolated as the text "null", producing the same "/null /null /null
        // /null" route that CompletedPurchaeg uses.
        navHostController.navigate(Screen.home.route + "/${null} /${null} /${null} /${null}")
    }
}

/**
 * Keeps the first returned purchase as the shared purchase. An empty list leaves it unchanged.
 */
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

/**
 * Composes the rewarded ad only while adsShow is true, and expects an ad unit id stored under
 * rewardedAdid. Load failures, closes and show failures become AdState updates on adsViewModel,
 * which RewardAdsSection observes.
 */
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

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun RewardAdsSection(rewardAdStates: AdsViewModel, rememberCustomRewardAdState: RewardAdState?) {
    // A collected state, so each AdState update made by rewaredAds recomposes this section.
    val rewardAdState by rewardAdStates.rewardAdState.collectAsState()
    val hapticFeedback = LocalHapticFeedback.current
    val coroutineScope = rememberCoroutineScope()
    if (rememberCustomRewardAdState != null) {
        // Switches on rewardAdState.isSuccess. The true branch hides the dialog, gives haptic
        // feedback and shows the ad from a coroutine. The false branch keeps the loading dialog
        // shown.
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
        // Both success and error hide the dialog, so a failed load does not leave it showing.
        if (rewardAdState.isSuccess) {
            loadinDialog.value = false
        } else if (rewardAdState.isError) {
            loadinDialog.value = false
            println("rewardAdState Error " + rewardAdState.isError)
        }
    }
}

/**
 * Builds its own client whose listener ignores updates. After connecting, it queries the owned
 * subscriptions, and any purchase in the PURCHASED state sets clickCard to 1.
 */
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

        // A non-OK code or an empty list changes nothing beyond a log line.
        private fun onQueryPurchases(billingResult: BillingResult, purchases: List<Purchase>) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    println("restorePurchases Successfully restored $purchases  ")
                    for (purchase in purchases) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            clickCard = 1
                        }
                    }
                } else {
                    println("restorePurchases Oops, No purchase found.")
                }
            }
        }
    })
}

/**
 * Copies a subscription the backend already holds into the same preference keys that
 * completePurchase writes, using the server's start and end times. buttonClick and subTittle then
 * decide whether to toast and whether to go home. Duration types other than "2", "4" and "5" leave
 * the stored message unchanged.
 */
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

   // Only a purchase attempt reports that the plan is already owned before leaving for home.
   if (buttonClick == "Sub Purchases") {
        utils.ToastMessage(utils.activity,"You have already purchase product.")
        utils.navHostController.navigate(Screen.home.route +"/null /null /null /null")
   }

     // Callers that passed "Loading" own the dialog, so they clear it and go home here.
     if(subTittle=="Loading"){
         loadinDialog.value=false
         utils.navHostController.navigate(Screen.home.route+"/null /null /null /null")
     }
}



/**
 * Signs in with the account fields from utils. On result 1 it stores the user's id, image, email,
 * token and name, then resumes according to buttonClick. A purchase checks the backend with
 * "NoLoading" so billing can start. The login page and other callers run their own follow-up in a
 * coroutine and then check the backend too.
 */
fun loginApiCall(activity: MainActivity) {
   println("Signup Api Call")
   loadinDialog.value = true
        // ViewModelProvider scoped to the activity returns the same instance on repeated calls.
        val viewModel = ViewModelProvider(activity).get(SignInViewModel::class.java) as SignInViewModel
            try {
                val call: Call<Loginpage> = viewModel.signIn(getTypeid(),  getFirstName(),
                    GetDevice_UDID(activity), getEmail(), "", getApiauthId(), profileImage)!!
                // enqueue is asynchronous, so this function returns while the dialog is still
                // showing, and the callbacks finish the work.
                call.enqueue(object : Callback<Loginpage> {
                    override fun onResponse(call: Call<Loginpage>, response: Response<Loginpage>) {
                        try {
                            if (!response.isSuccessful) {
                                return
                            }
                            val loginData: Loginpage? = response.body()
                            println("Signup Api Call " + loginData!!.data)
                            if (loginData.result == 1) {
                                getSharedHelper().putString(getActivity(), KEY_ACCOUNT_LOGIN, loginType)
                                getSharedHelper().putString(activity, USER_ID, loginData.data.user_id)
                                getSharedHelper().putString(activity, USER_PROFILE_IMAGE, loginData.data.profile_image_url)
                                getSharedHelper().putString(activity, USER_PROFILE_EMAIL, loginData.data.email)
                                getSharedHelper().putString(activity, USER_PROFILE_TOKEN, loginData.data.token)
                                getSharedHelper().putString(activity, USER_PROFILE_NAME, loginData.data.name)
                                println("buttonClick " + buttonClick)
                                if(buttonClick=="Sub Purchases"){
                                    getSubscrption(activity,"NoLoading")
                                }
                               else if(buttonClick=="Login Page"){
                                    loadinDialog.value = false
                                    scopelogin.launch{
                                        LoginLayout.loginApiCallOnResponse1()
                                    }
                                    getSubscrption(activity,"NoLoading")
                                }
                                else{
                                    scopeSub.launch {
                                        loginApiCallOnResponse2()
                                    }
                                    // Other clicks pass "Loading", so getSubscrption toasts
                                    // backend errors and clears the dialog.
                                    getSubscrption(activity,"Loading")
                                }
                            } else {
                                // Any result other than 1 shows the server's error text.
                                ToastMessage(activity, loginData.error)
                            }
                        } catch (e: SocketTimeoutException) {
                            e.printStackTrace()
                        } catch (e: SocketException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<Loginpage>, t: Throwable) {
                        try {
                            println("OnResponse Failure " + t.message)
                            ToastMessage(
                                activity,
                                activity.resources.getString(R.string.something_went_wrong)
                            )
                            // A failed request clears the dialog after the toast.
                            loadinDialog.value = false
                        } catch (e: SocketTimeoutException) {
                            e.printStackTrace()
                        } catch (e: SocketException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

/**
 * Builds a client with the purchase listener and, once connected, loads prices through Getproduct.
 * A failed or lost connection is only printed, and the price strings keep their previous values.
 */
fun getAvailableProducts() {
    billingClient = BillingClient.newBuilder(getActivity()).setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()
    billingClient!!.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val responseCode = billingResult.responseCode
            if (responseCode == BillingResponseCode.OK) {
                println("Billing Client Connected")
                Getproduct()
            } else {
                println("Billing Client Connection Failure")
            }
        }

        override fun onBillingServiceDisconnected() {
            println("Billing Client Connection Lost")
        }
    })
}

//-----------------------------------------------------
fun getSubscrption(activity: MainActivity, subTittle:String) {
    // Asks the backend whether USER_ID already has a subscription. Result "1" records it through
    // CompletedPurchaeg. Any other result, or a failed request, starts Play billing when
    // buttonClick is "Sub Purchases". Only callers that passed "Loading" toast the error. A
    // missing USER_ID throws at the !! before the request and is caught below.
    println("getSubscrption subTittle $subTittle")
    if(subTittle=="Loading"){loadinDialog.value = true}

    println("Signup Api Call")
    val viewModel = ViewModelProvider(activity).get(SubscrptionViewModel::class.java) as SubscrptionViewModel
    try {
        val userId: String = getSharedHelper().getString(activity, USER_ID)!!
        println("User id for sub $userId")
        val call: Call<getSub> =
            viewModel.getSubscription(getSharedHelper().getString(activity, USER_ID)!!)!!
        call.enqueue(object : Callback<getSub> {
            override fun onResponse(call: Call<getSub>, response: Response<getSub>) {
                try {
                    if (!response.isSuccessful) {
                        println("response Bad request " + response.message())
                       loadinDialog.value = false
                        return
                    }

                    val loginData: getSub? = response.body()
                    println("getSubResponse " + loginData!!.data)
                    if (loginData.result == "1") {
                            CompletedPurchaeg(loginData.data,subTittle)
                    } else {
                        // The purchase path falls through to billing whenever the backend has no
                        // subscription, using the productId saved by choosePlan.
                        if(buttonClick=="Sub Purchases"){billingSetup(getActivity(),productId)}

                        if(subTittle=="Loading")
                        { ToastMessage(activity, loginData.error)
                          loadinDialog.value = false
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<getSub>, t: Throwable) {
                try {
                    loadinDialog.value = false
                    // A network failure also falls through to billing for purchases, so Play can
                    // still sell the plan when the backend does not answer.
                    if(buttonClick=="Sub Purchases"){ billingSetup(getActivity(), productId)}
                    println("OnResponse Failure " + t.message)
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
//-------------------------------createSubscrption----------------------------------
fun createSubscrption(activity: MainActivity) {
    // Reports a completed Play purchase to the backend, sending the plan, purchase time, order ID,
    // device id, platform, country, app name, duration and user. The response is only logged, so a
    // failed report leaves the local preferences as completePurchase wrote them.
    println("createSubscrption")
    val viewModel = ViewModelProvider(activity).get(SubscrptionViewModel::class.java) as SubscrptionViewModel
    try {
        println("createSubscrption User Id "+getSharedHelper().getString(activity, USER_ID)+ "  productId $productId purchaseTime ${purchase.purchaseTime} orderId = ${purchase.orderId}  monthDuration $monthDuration")
        // purchase must already be set, because reading an unassigned lateinit throws.
        // completePurchase assigns it before calling here.
        val call: Call<createSub> = viewModel.createSubscription(productId, purchase.purchaseTime.toString(),purchase.orderId, GetDevice_UDID(activity),
            "android", Locale.getDefault().country, activity.resources.getString(R.string.app_name), monthDuration, getSharedHelper().getString(activity, USER_ID)!!,
            "com.sky.kirikanirobible", "1.0")!!
        call.enqueue(object : Callback<createSub> {
            override fun onResponse(call: Call<createSub>, response: Response<createSub>) {
                try {
                    if (!response.isSuccessful) {
                        return
                    }

                    val loginData: createSub? = response.body()
                    println("createSubResponse " + loginData!!.data)

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<createSub>, t: Throwable) {
                try {
                    println("OnResponse Failure " + t.message)
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

val itemToBuy: MutableList<ProductDetails> = ArrayList()
/**
 * Compose state holders, so composables that read them recompose when they are assigned.
 */
var threeMonthProductDetails by  mutableStateOf<ProductDetails?>(null)
var oneYearProductDetails by  mutableStateOf<ProductDetails?>(null)
var lifetimeProductDetails by  mutableStateOf<ProductDetails?>(null)
var isDarkPurple = mutableStateOf<Boolean>(false)



/**
 * Ends the shared client's connection only when it is connected. The client must exist when this
 * is called.
 */
fun disconnectPurchase1(){
    if(utils.isDebugMode) println("In disconnectPurchase")

    if (billingClient!!.connectionState == BillingClient.ConnectionState.CONNECTED) {
        billingClient!!.endConnection()
    }

}
/**
 * Queries owned subscriptions on the shared client and ignores the result in an empty callback.
 */
fun restorePurchases() {

    val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
    if(billingClient == null){
        utils.billingClient().build()
    }
    billingClient!!.queryPurchasesAsync(params) { _, _ -> }

}



/**
 * Replaces the shared client with one built on the application context, without a purchases
 * listener. It is not connected here, so the connection must be started before any query.
 */
fun setupBillingClient(){
    if(utils.isDebugMode) println("In setupBillingClient")

    billingClient = BillingClient.newBuilder(utils.activity!!.applicationContext)
        .enablePendingPurchases()
        .build()


}

/**
 * Requests all three plans in one SUBS query, using product IDs from string resources, so the
 * lifetime product is also queried as a subscription. Only an OK result reaches getPrices. An
 * error leaves the price strings unchanged.
 */
fun Getproduct(){

    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(utils.activity.resources.getString(R.string.product_three_month))
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(utils.activity.resources.getString(R.string.product_one_year))
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(utils.activity.resources.getString(R.string.product_life_time))
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ))
            .build()
    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, prodDetailsList ->

            if (billingResult.responseCode == BillingResponseCode.OK) {
                getPrices(prodDetailsList)
            } else {
                println("!!!Error getting available Products to buy: ${billingResult.responseCode} ${billingResult.debugMessage}")

            }
        }

}

fun preLoadingAd(){
}

fun queryProductCallback(){

}



/**
 * Matches each returned product against the three plan IDs and formats the first pricing phase of
 * its first offer. Every branch treats character 0 as the currency symbol and inserts a space
 * after it, so "$4.99" becomes "$ 4.99". Products outside the three IDs are skipped.
 */
fun getPrices(prodDetailsList: List<ProductDetails>) {

    prodDetailsList.forEach {

        if(it.productId == utils.activity.resources.getString(R.string.product_three_month)){
            pr1 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
        }
        if(it.productId == utils.activity.resources.getString(R.string.product_one_year)){

            // Strike-through price: integer part of the yearly price times 1.5
            val price1 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1).split(".")
            // Uses integer division. For "$9.99", the part "9" gives 9/2 + 9 = 4 + 9 = 13, so the
            // struck price is "$ 13". Commas are removed first, so "1,499" parses as 1499.
            val price2 = price1[0].replace(",","").toInt()/2+price1[0].replace(",","").toInt()
            pr2Strick = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+price2
            pr2 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
        }
        if(it.productId == utils.activity.resources.getString(R.string.product_life_time)){

            // Strike-through price: integer part of the lifetime price doubled
            val price1 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1).split(".")
            // For "$19.99", the integer part 19 doubles to 38, giving "$ 38". Cents are dropped
            // because only the part before the dot is parsed.
            val price2 = price1[0].replace(",","").toInt()*2
            pr3Stick = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+price2
            pr3 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

            println(" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.priceCurrencyCode)
            println(" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice)
        }

    }
}

// Sheet shown to a subscriber (paid or rewarded pass) instead of the plans.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AfterSbuscrption(navController: NavController, activity: MainActivity, sheetState: ModalBottomSheetState, scope: CoroutineScope) {
    // The sheet content reads preferences on each composition, so it shows whatever
    // completePurchase or CompletedPurchaeg stored last. The empty trailing block means no screen
    // content is drawn behind the sheet.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetContent = {
            Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Ads Free", fontWeight = FontWeight.Bold, fontSize = utils.size20.sp)
                Text(sharedHelper.getString(activity, "subcribtion_date") ?: "", textAlign = TextAlign.Center)
                val valid = sharedHelper.getLong(activity, "subcribtion_valid")
                // valid is the stored end time in milliseconds. 0 shows the lifetime text, and any
                // other value is formatted as day-month-year in the device locale.
                Text(if (valid == 0L) "Valid for life time" else "Valid till " + SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(valid))
                // OK only hides the sheet, through the caller's sheet state and scope.
                Button(onClick = { scope.launch { sheetState.hide() } }) { Text("OK") }
            }
        }
    ) {}
}
