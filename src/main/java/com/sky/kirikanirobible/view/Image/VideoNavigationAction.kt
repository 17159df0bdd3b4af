/*
 * Navigation callback, usable wherever a () -> Unit is expected, that opens the favourite-video
 * route for one list entry.
 */
package com.sky.kirikanirobible.view.image

import androidx.navigation.NavController
import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.navigation.Screen

class VideoNavigationAction(
    private val navController: NavController,
    private val index: Int,
    private val allvideo: List<VideoEntity>

):()->Unit {
    override fun invoke(){
        // Segments are index then video_id, each prefixed by " /". index must be within allvideo.
        navController.navigate(
            Screen.videofav.route +
                    " /" + index + " /" + (allvideo[index].video_id))

    }


}
