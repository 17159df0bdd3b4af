/*
 * Runs one text-quotes request at a time and publishes the result as Compose state. loadQuotes
 * records the category it fetches, clears the old list and flag, and enqueues the call. The
 * callback applies an answer only while that category is still the current one, and any failure
 * clears the record.
 */
package com.sky.kirikanirobible.viewmodel.api

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.sky.kirikanirobible.Entity.ApiEntity.textquotes.Quote
import com.sky.kirikanirobible.Entity.ApiEntity.textquotes.Textquotes
import com.sky.kirikanirobible.network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Quotes of one text-quote category from the server. loadQuotes is called from composition, so it fetches once
// per category (again only after a failure); quotesLoaded turns true once the answer has arrived.
class Textquotes_viewmodel(application: Application) : AndroidViewModel(application) {
    var quotesLoaded by mutableStateOf(false)
        private set
    var quotecategory: List<Quote> by mutableStateOf(emptyList())
        private set
    private var categoryId: String? = null

    fun loadQuotes(category_id: String) {
        if (categoryId == category_id) return
        categoryId = category_id
        quotesLoaded = false
        quotecategory = emptyList()
        ApiClient.api(getApplication()).textQuotes(category_id).enqueue(object : Callback<Textquotes> {
            override fun onResponse(call: Call<Textquotes>, response: Response<Textquotes>) {
                // A newer loadQuotes call has changed categoryId. For example, the user opens
                // category 5 and then 6 before 5's answer arrives; 5's answer is dropped here so
                // it cannot overwrite 6's list.
                if (categoryId != category_id) return
                val body = response.body()
                if (response.isSuccessful && body != null && body.result == "1") {
                    quotecategory = body.data.quotes_list
                    quotesLoaded = true
                } else {
                    // A non-success status, an empty body or a result other than "1" all count as
                    // failure: quotesLoaded stays false and the next call fetches again.
                    categoryId = null
                }
            }

            override fun onFailure(call: Call<Textquotes>, t: Throwable) {
                println("loadQuotes failure " + t.message)
                // The reset happens only if no newer category has replaced this one in the
                // meantime.
                if (categoryId == category_id) categoryId = null
            }
        })
    }
}
