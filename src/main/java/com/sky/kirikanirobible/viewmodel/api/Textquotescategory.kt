/*
 * Fetches text-quote categories for an app id and page and publishes them as Compose state. The
 * last requested pair is kept as the key "appId/page". A matching key skips the call, and a failed
 * or rejected answer clears the key so the next call fetches again. A new key leaves the previous
 * list and flag in place until a successful answer replaces them.
 */
package com.sky.kirikanirobible.viewmodel.api

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.Category
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Text-quote categories from the server. loadCategories is called from composition, so it fetches once per key
// (again only after a failure); categoriesLoaded turns true once the list has arrived.
class Textquotescategory(application: Application) : AndroidViewModel(application) {
    var categoriesLoaded by mutableStateOf(false)
        private set
    /**
     * Set only by a successful answer. Reading it earlier throws
     * UninitializedPropertyAccessException, so check categoriesLoaded first.
     */
    lateinit var receivedResponseNew: ImageCategories
        private set
    var quote: List<Category> by mutableStateOf(emptyList())
        private set
    private var key: String? = null

    fun loadCategories(appId: String, page: String) {
        // For example, appId "3" and page "1" give the key "3/1".
        if (key == "$appId/$page") return
        key = "$appId/$page"
        ApiClient.api(getApplication()).textCategories(appId, page).enqueue(object : Callback<ImageCategories> {
            override fun onResponse(call: Call<ImageCategories>, response: Response<ImageCategories>) {
                val body = response.body()
                if (response.isSuccessful && body != null && body.result == "1") {
                    receivedResponseNew = body
                    quote = body.data.category_list
                    categoriesLoaded = true
                } else {
                    key = null
                }
            }

            override fun onFailure(call: Call<ImageCategories>, t: Throwable) {
                println("loadCategories failure " + t.message)
                // The key is cleared even if a newer request has set its own key since.
                key = null
            }
        })
    }
}
