package com.sky.kirikanirobible.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sky.kirikanirobible.view.utils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Retrofit client of the app's server; its address is the stored setting utils.api_baseurl.
// Callbacks run on the main thread (as Retrofit does on Android; said outright so it holds on a plain JVM too).
object ApiClient {
    private var baseUrl: String? = null
    private var service: ApiService? = null

    fun api(context: Context): ApiService {
        val url = utils.sharedHelper.getString(context, utils.api_baseurl)!!
        if (service == null || url != baseUrl) {
            service = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build()
                .create(ApiService::class.java)
            baseUrl = url
        }
        return service!!
    }
}
