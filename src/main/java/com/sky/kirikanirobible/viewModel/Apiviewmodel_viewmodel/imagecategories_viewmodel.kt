package com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.network.ApiClient
import com.sky.kirikanirobible.view.loadinDialog
import com.sky.kirikanirobible.view.utils
import retrofit2.Call

// Image-quote categories request, and the way from the quotes screen to the favourites.
class imagecategories_viewmodel(application: Application) : AndroidViewModel(application) {
    fun ImageCategories(appId: String, deviceType: String, packageName: String, version: String): Call<ImageCategories>? =
        ApiClient.api(getApplication()).imageCategories(appId, deviceType, packageName, version)

    fun openFavourites(mainActivity: MainActivity) {
        // Opened from the quotes screen: the favourites open on their Quotes tab.
        utils.sharedHelper.putInt(mainActivity, utils.FAV_POS, 0)
        loadinDialog.value = false
        utils.navHostController.navigate(Screen.favourite.route)
    }
}
