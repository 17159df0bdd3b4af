// Stand-in for Google Play Billing (com.android.billingclient.api, 6.x shape), only the members the app calls: no store here, so it answers unpaid; only a test may add a purchase (BillingClient.testPurchases).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class Purchase(val products: List<String>, val purchaseState: Int, val purchaseTime: Long, val orderId: String?) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    override fun toString() = "Purchase(products=$products, state=$purchaseState, time=$purchaseTime, orderId=$orderId)"
}

class ProductDetails(val productId: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceCurrencyCode: String)

    override fun toString() = "ProductDetails(productId=$productId)"
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String) {
        class Builder {
            private var id = ""
            fun setProductId(productId: String) = apply { id = productId }
            /**
             * The product type is dropped, and the built Product keeps only the id.
             */
            fun setProductType(productType: String) = this
            fun build() = Product(id)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor() {
    class Builder {
        fun setProductType(productType: String) = this
        fun build() = QueryPurchasesParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String) {
        class Builder {
            private var details: ProductDetails? = null
            private var token = ""
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(details ?: throw IllegalArgumentException("ProductDetails is required"), token)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val SUBS = "subs"
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    var connectionState = ConnectionState.DISCONNECTED
        private set

    private val isReady: Boolean get() = connectionState == ConnectionState.CONNECTED

    /**
     * This stub goes straight to CONNECTED and reports setup OK inside this call. The real client
     * binds to the Play Store service and answers later.
     */
    fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) return listener.onProductDetailsResponse(disconnected(), emptyList())
        val details = params.productList.map { p ->
            val price = CATALOG[p.productId] ?: DEFAULT_PRICE
            val phase = ProductDetails.PricingPhase(price, "USD")
            ProductDetails(p.productId,
                listOf(ProductDetails.SubscriptionOfferDetails("offer-${p.productId}", ProductDetails.PricingPhases(listOf(phase)))))
        }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady) return listener.onQueryPurchasesResponse(disconnected(), emptyList())
        // The product type is ignored, and the answer is exactly what testPurchases holds.
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), testPurchases.toList())
    }

    /** No store can take a payment here: the flow ends cancelled unless a test has put a purchase of the product in testPurchases. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return disconnected()
        val ids = params.productDetailsParamsList.map { it.productDetails.productId }
        val bought = testPurchases.filter { p -> p.products.any { it in ids } }
        if (bought.isEmpty()) {
            // The listener is called synchronously, before launchBillingFlow returns, and no
            // purchase screen is shown. The real client shows the store's UI and reports later.
            purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "No store in this build"), null)
        } else {
            purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), bought)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")

    class Builder internal constructor(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        // Enabling pending purchases does nothing in this stub.
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
    }

    companion object {
        /** The store's price list for the plans; any other product id gets DEFAULT_PRICE. */
        private val CATALOG = mapOf("three_month" to "$2.99", "one_year" to "$9.99", "life_time" to "$19.99")
        private const val DEFAULT_PRICE = "$4.99"

        /** Test-only hook: the purchases a test says the account owns. Nothing in the app writes it. */
        val testPurchases: MutableList<Purchase> = mutableListOf()

        fun newBuilder(context: Context) = Builder(context)
    }
}
