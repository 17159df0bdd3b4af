package com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.sky.kirikanirobible.Entity.ApiEntity.imagesEntity.Img

// The server images the open screen shows (wallpapers of a category, verse-image backgrounds); the screen that
// fetches them puts them here for the pages it opens.
class images_viewmodel : ViewModel() {
    var images: List<Img> by mutableStateOf(emptyList())
}
