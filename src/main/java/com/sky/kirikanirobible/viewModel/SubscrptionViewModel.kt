/*
 * Wraps the two subscription requests of ApiClient and passes every argument through unchanged and
 * in the same order. Each returns the Call without sending it, and the return type allows null.
 */
package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sky.kirikanirobible.model.createSub
import com.sky.kirikanirobible.model.getSub
import com.sky.kirikanirobible.network.ApiClient
import retrofit2.Call

// The user's subscription record on the app's server; the caller enqueues the calls.
class SubscrptionViewModel(application: Application) : AndroidViewModel(application) {
    fun getSubscription(userId: String): Call<getSub>? = ApiClient.api(getApplication()).getSubscription(userId)

    /**
     * orderId is the only nullable field; every other value is a String, including purchaseTime
     * and monthDuration.
     */
    fun createSubscription(
        productId: String, purchaseTime: String, orderId: String?, deviceUdid: String, platform: String, country: String,
        appName: String, monthDuration: String, userId: String, packageName: String, version: String
    ): Call<createSub>? = ApiClient.api(getApplication()).createSubscription(
        productId, purchaseTime, orderId, deviceUdid, platform, country, appName, monthDuration, userId, packageName, version
    )
}
