/*
 * Wraps one server request: ApiClient builds it from the Application context, and the four
 * arguments pass through unchanged.
 */
package com.sky.kirikanirobible.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.network.ApiClient
import retrofit2.Call

// Image-quote categories from the server; the caller enqueues the call.
class newviewmodel(application: Application) : AndroidViewModel(application) {
    /**
     * The result is declared nullable, so a caller checks for null before enqueueing it.
     */
    fun Imagecategories(appId: String, deviceType: String, packageName: String, version: String): Call<ImageCategories>? =
        ApiClient.api(getApplication()).imageCategories(appId, deviceType, packageName, version)
}
