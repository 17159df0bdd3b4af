package com.sky.kirikanirobible.view

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.sky.kirikanirobible.R

val itemToBuy: MutableList<ProductDetails> = ArrayList()
var billingClient: BillingClient? = null
var threeMonthProductDetails by  mutableStateOf<ProductDetails?>(null)
var oneYearProductDetails by  mutableStateOf<ProductDetails?>(null)
var lifetimeProductDetails by  mutableStateOf<ProductDetails?>(null)
/**
 * These stay empty until getPrices runs, so the UI must cope with blank prices.
 */
var pr1: String = ""
var pr2: String = ""
var pr2Strick: String = ""
var pr3: String = ""
var pr3Stick: String = ""
var isDarkPurple = mutableStateOf<Boolean>(false)



fun disconnectPurchase1(){
    if(utils.isDebugMode) println("In disconnectPurchase")

    // billingClient must have been set by setupBillingClient first, or the !! throws. The
    // connection is only ended when it is currently connected.
    if (billingClient!!.connectionState == BillingClient.ConnectionState.CONNECTED) {
        billingClient!!.endConnection()
    }

}
fun restorePurchases() {

    val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
    if(billingClient == null){
        utils.billingClient().build()
    }
    billingClient!!.queryPurchasesAsync(params) { _, _ -> }

}



fun setupBillingClient(){
    if(utils.isDebugMode) println("In setupBillingClient")

    // utils.activity must be non-null here. Building a client does not connect it.
    billingClient = BillingClient.newBuilder(utils.activity!!.applicationContext)
        .enablePendingPurchases()
        .build()


}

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
    // The prices arrive in this asynchronous callback. On a non-OK response, pr1 to pr3Stick keep
    // their earlier values, which are empty strings until the first success.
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
 * Only the first offer and its first pricing phase are read. A matched product with no offer or no
 * phase throws here.
 */
fun getPrices(prodDetailsList: List<ProductDetails>) {

    prodDetailsList.forEach {

        if(it.productId == utils.activity.resources.getString(R.string.product_three_month)){
            // The first character is treated as the currency symbol and split off with a space, so
            // "$4.99" becomes "$ 4.99".
            pr1 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
        }
        if(it.productId == utils.activity.resources.getString(R.string.product_one_year)){

            // Strike-through price: integer part of the yearly price times 1.5
            val price1 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)?.split(".")
            // Integer division floors the half before adding, so "$12.99" gives 12/2+12 = 18, and
            // "$13.00" gives 6+13 = 19.
            val price2 = price1[0].replace(",","").toInt()/2+price1[0].replace(",","").toInt()
            pr2Strick = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+price2
            pr2 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)
        }
        if(it.productId == utils.activity.resources.getString(R.string.product_life_time)){

            // Strike-through price: integer part of the lifetime price doubled
            val price1 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)?.split(".")
            // Thousands separators are stripped before parsing, so "$1,299.00" gives 1299*2 =
            // 2598, and the cents are dropped.
            val price2 = price1[0].replace(",","").toInt()*2
            pr3Stick = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+price2
            pr3 = it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(0,1)+" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice.toString().substring(1)

            println(" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.priceCurrencyCode)
            println(" "+it.subscriptionOfferDetails?.get(0)?.pricingPhases!!.pricingPhaseList[0]?.formattedPrice)
        }

    }
}
