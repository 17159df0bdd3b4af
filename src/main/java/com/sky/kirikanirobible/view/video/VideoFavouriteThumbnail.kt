/*
 * Draws one tile of a favourite-videos list: the thumbnail of the entry at index in tempArray1,
 * loaded asynchronously by Coil, with that video's title underneath on a black strip. Tapping the
 * image runs the handler that onVideoClick builds from the caller's MutableState holders, the full
 * video list, the activity and the view model, so any change it makes lands in state owned outside
 * this class. Content must be called from a composable scope, and index must be inside tempArray1
 * or the first read throws.
 */
package com.sky.kirikanirobible.view.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewmodel.VideoFavouriteViewModel

class VideoFavouriteThumbnail(
    private val tempArray1: SnapshotStateList<VideoEntity>,
    private val index: Int,
    private val interactionSource: MutableInteractionSource,
    private val videoUrl: MutableState<String>,
    private val icon: MutableState<Int>,
    private val allvideo: List<VideoEntity>,
    private val fav: MutableState<String>,
    private val mainActivity: MainActivity,
    private val vid: MutableState<String>,
    private val videoname: MutableState<String>,
    private val isFavourite: MutableState<Boolean>,
    private val videoViewModel: VideoFavouriteViewModel
) {

    @Composable
    fun Content() {

        // Reading the SnapshotStateList during composition subscribes this tile, so it recomposes
        // when that list changes.
        val video_thumb_img_url: String = tempArray1[index].video_thumb_img_url
        val context = LocalContext.current
        // The painter is remembered across recompositions, and the same placeholder drawable is
        // shown while loading and after a failed load, so the tile is never left blank.
        val painter = rememberAsyncImagePainter(
    ImageRequest.Builder(context)
        .data(video_thumb_img_url)
        .apply {
            placeholder(com.sky.kirikanirobible.R.drawable.placeholder)
            error(com.sky.kirikanirobible.R.drawable.placeholder)
        }
        .build()
)
        Image(
            painter = painter,
            contentDescription = "null",
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onVideoClick(
                        icon, allvideo, fav, mainActivity, vid, tempArray1,
                        index, videoname, videoUrl, isFavourite, videoViewModel
                    )
                ), contentScale = ContentScale.FillBounds
        )

        // Prints on every composition, not only when clicked.
        println("dsddsaaaa${tempArray1[index].video_url} videoid Onclick${videoUrl.value}")
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = tempArray1[index].video_title,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.Black)
                    .padding(top = 4.dp),
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
