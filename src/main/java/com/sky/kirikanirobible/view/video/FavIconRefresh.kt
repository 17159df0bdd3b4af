/*
 * Callback that loads the video at position index of tempArray1 into the player screen's state
 * holders: the download or check icon, the id, the title, the URL and the favourite flag. Each
 * holder sits inside a Ref.ObjectRef, so the callback writes into whichever MutableState the ref
 * points at when it runs.
 */
package com.sky.kirikanirobible.view.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewmodel.VideoFavouriteViewModel
import kotlin.jvm.internal.Ref

class FavIconRefresh(
    private val icon: Ref.ObjectRef<MutableState<Int>>,
    private val allvideo: List<VideoEntity>,
    private val fav: Ref.ObjectRef<MutableState<String>>,
    private val mainActivity: MainActivity,
    private val vid:Ref.ObjectRef<MutableState<String>>,
    private val tempArray1: Ref.ObjectRef<SnapshotStateList<VideoEntity>>,
    private val index: Int,
    private val videoname: Ref.ObjectRef<MutableState<String>>,
    private val videoUrl: Ref.ObjectRef<MutableState<String>>,
    private val isFavourite: Ref.ObjectRef<MutableState<Boolean>>,
    private val videoViewModel: VideoFavouriteViewModel
) : () -> Unit {
    /**
     * Reads tempArray1.element[index] several times, so index must be inside the current list or
     * each read throws IndexOutOfBoundsException.
     */
    override fun invoke() {
        // Show a check mark if the video file is already downloaded
        icon.element.value = if(folderpathvideo(tempArray1.element[index].video_id,mainActivity).exists()){
            R.drawable.check
        }
        else{
            R.drawable.download
        }
        vid.element.value = tempArray1.element[index].video_id
        videoname.element.value = tempArray1.element[index].video_title
        videoUrl.element.value = tempArray1.element[index].video_url
        // checkvideo's result is assigned directly, so the favourite lookup by video id runs on
        // the calling thread.
        isFavourite.element.value = videoViewModel.checkvideo(tempArray1.element[index].video_id)
    }
}
