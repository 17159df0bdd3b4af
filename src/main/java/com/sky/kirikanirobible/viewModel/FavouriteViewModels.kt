/*
 * Three view models over the one favourite DAO: two for favourite images and one for favourite
 * wallpapers. Each exposes its table as LiveData. Each favourite check counts the rows with an id,
 * and any count above zero means the item is favourited.
 */
package com.sky.kirikanirobible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sky.kirikanirobible.Entity.roomEntity.favourite
import com.sky.kirikanirobible.Entity.roomEntity.wallpaper_favourite
import com.sky.kirikanirobible.database.BibleDatabase

class Favouriteviewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).favouriteDao()

    val getalldata: LiveData<List<favourite>> = dao.allImages()

    /**
     * Returns true for one matching row or several, so duplicate rows still read as favourited.
     */
    fun checkfavimage(image_id: String): Boolean = dao.imageCount(image_id) > 0

    fun deleteimage(image_id: String) = dao.deleteImage(image_id)

    fun insertimages(fav: favourite) = dao.insertImage(fav)
}

/**
 * Reads the same image table as Favouriteviewmodel, but can only list and delete.
 */
class favourite_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).favouriteDao()

    val getalldata: LiveData<List<favourite>> = dao.allImages()

    fun deleteimage(image_id: String) = dao.deleteImage(image_id)
}

class wallpaperfavourite_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).favouriteDao()

    val getalldata: LiveData<List<wallpaper_favourite>> = dao.allWallpapers()

    fun checkfavimage(id: String): Boolean = dao.wallpaperCount(id) > 0

    fun deleteimage(id: String) = dao.deleteWallpaper(id)

    fun insertimages(fav: wallpaper_favourite) = dao.insertWallpaper(fav)
}
