package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sky.kirikanirobible.model.Loginpage
import com.sky.kirikanirobible.network.ApiClient
import retrofit2.Call

// Registers a signed-in account with the app's server; the caller enqueues the call.
class SignInViewModel(application: Application) : AndroidViewModel(application) {
    fun signIn(typeId: String, firstName: String, deviceUdid: String, email: String, password: String, apiAuthId: String, profileImage: String?): Call<Loginpage>? =
        ApiClient.api(getApplication()).signIn(typeId, firstName, deviceUdid, email, password, apiAuthId, profileImage)
}
