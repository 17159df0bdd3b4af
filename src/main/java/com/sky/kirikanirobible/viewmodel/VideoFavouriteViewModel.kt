/*
 * Favourite videos stored through the favourite DAO and exposed as LiveData. A video counts as
 * favourited when at least one row has its id.
 */
package com.sky.kirikanirobible.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.database.BibleDatabase

// Favourite videos
class VideoFavouriteViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.get(application).favouriteDao()

    val allvideo: LiveData<List<VideoEntity>> = dao.allVideos()

    fun checkvideo(video_id: String): Boolean = dao.videoCount(video_id) > 0

    fun insertvideo(video: VideoEntity) = dao.insertVideo(video)

    fun deletevideo(video_id: String) = dao.deleteVideo(video_id)
}
