/*
 * Passes favourite-text reads and writes to the favourites DAO of BibleDatabase; the list is
 * LiveData, while check, insert and delete run on the caller's thread.
 */
package com.sky.kirikanirobible.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.database.BibleDatabase

// Favourite text quotes
class textFavouriteviewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).favouriteDao()

    val getalldata: LiveData<List<textfavourite>> = dao.allTexts()

    /**
     * True for any count above zero, so duplicate rows still read as one favourite.
     */
    fun checkfavimage(text_id: String): Boolean = dao.textCount(text_id) > 0

    fun insertimages(fav: textfavourite) = dao.insertText(fav)

    fun deleteimage(text_id: String) = dao.deleteText(text_id)
}
