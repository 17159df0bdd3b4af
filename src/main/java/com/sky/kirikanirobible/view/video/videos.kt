/*
 * Lists video categories and their videos, plays a chosen video, and plays saved favourites, with
 * data fetched through ApiClient or the favourites view model. The videos screen stores the
 * fetched list in the top-level videolist, and video_play indexes that list by the route position,
 * so video_play depends on video_show having filled it first. Both players share one ExoPlayer and
 * one StyledPlayerView kept in utils. They are created on first use and given a new media item
 * whenever the url changes. Favourite toggling and downloads go through videoactions, which writes
 * each download to the path from folderpathvideo, so a screen can choose the download or check
 * icon by testing whether that file exists.
 */
package com.sky.kirikanirobible.view.video

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.Toast
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.Entity.ApiEntity.videos.Video
import com.sky.kirikanirobible.Entity.roomEntity.VideoEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.network.ApiClient
import com.sky.kirikanirobible.view.Image.onBody
import com.sky.kirikanirobible.view.objectRef
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.categorygrid
import com.sky.kirikanirobible.view.wallpaper.listtopbar
import com.sky.kirikanirobible.viewmodel.VideoFavouriteViewModel
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref

// The videos of the category video_show lists; video_play plays one of them by index.
var videolist: List<Video> = listOf()

/**
 * Download target for one video: for video_id "42" and an app name "My App", the file is <public
 * Downloads>/MyApp/Video/42.mp4, because spaces are removed from the app name before it becomes a
 * folder name.
 */
fun folderpathvideo(video_id: String, mainActivity: MainActivity): File = File(
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" +
        mainActivity.getString(R.string.app_name).replace(" ", "") + "/Video", "$video_id.mp4"
)

@Composable
fun videocategory(navController: NavHostController, mainActivity: MainActivity) {
    val response = remember { mutableStateOf<ImageCategories?>(null) }
    val loaded = remember { mutableStateOf(false) }
    // Sent once on first composition; onBody stores the parsed body and marks loading done, and
    // categorygrid receives both so it can show a spinner or the grid.
    remember { ApiClient.api(mainActivity).videoCategories().onBody { response.value = it; loaded.value = true } }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        listtopbar(mainActivity, navController, "Videos", 3)
        // Category id and name travel in the route, joined with " /".
        categorygrid(response.value, loaded.value) { id, name -> navController.navigate(Screen.videoshow.route + " /" + id + " /" + name) }
    }
}

@Composable
fun video_show(navcontroller: NavHostController, mainActivity: MainActivity, category_id: String?, category_name: String?) {
    val loaded = remember { mutableStateOf(false) }
    remember {
        // A null body or missing data leaves videolist empty rather than keeping the previous
        // category's videos; the id is trimmed because route arguments can end with a space.
        ApiClient.api(mainActivity).videos(category_id.toString().trim()).onBody {
            videolist = it?.data?.video_list ?: listOf()
            loaded.value = true
        }
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        listtopbar(mainActivity, navcontroller, category_name.toString().trim(), 3)
        if (!loaded.value) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        else LazyColumn {
            items(videolist.size) { i ->
                videorow(videolist[i].video_thumb_img_url, videolist[i].video_title) {
                    // video_play picks its video from videolist by the position i; the id and the
                    // trimmed category name go along in the route.
                    navcontroller.navigate(Screen.videoplay.route + " /" + i + " /" + videolist[i].video_id + " /" + category_name.toString().trim())
                }
            }
        }
    }
}

/**
 * Card showing the cropped thumbnail, a centered play icon in its own colours (tint Unspecified),
 * and the title on a black strip along the bottom.
 */
@Composable
private fun videorow(thumb: String, title: String, click: () -> Unit) {
    Card(Modifier.padding(8.dp).fillMaxWidth().height(200.dp).clickable(onClick = click), shape = RoundedCornerShape(10.dp)) {
        Box {
            Image(rememberAsyncImagePainter(thumb), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Icon(painterResource(R.drawable.ic_play), "Play", Modifier.size(60.dp).align(Alignment.Center), tint = Color.Unspecified)
            Text(title, color = Color.White, modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.Black).padding(4.dp))
        }
    }
}

// The shared ExoPlayer in utils (as the audio player keeps it), playing url; the effect prepares and releases it.
@Composable
private fun videoplayer(mainActivity: MainActivity, url: String, effect: (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult, factory: (android.content.Context) -> StyledPlayerView) {
    // Player and view are created only while utils holds no player and are reused afterwards, so
    // switching videos only swaps the media item.
    if (utils.exoPlayer == null) {
        utils.exoPlayer = ExoPlayer.Builder(mainActivity).build()
        utils.playerView = StyledPlayerView(mainActivity)
        utils.playerView!!.setPlayer(utils.exoPlayer)
    }
    // Keyed on url, so it runs again whenever the url changes, replacing the item and starting
    // playback; an empty url, which favvideo has before its list arrives, is skipped.
    LaunchedEffect(url) {
        if (url.isNotEmpty()) {
            utils.exoPlayer?.setMediaItem(MediaItem.fromUri(url))
            utils.exoPlayer?.prepare()
            utils.exoPlayer?.playWhenReady = true
        }
    }
    // Keyed on Unit, so the supplied effect runs once when the player enters composition, and its
    // dispose part runs when the player leaves.
    DisposableEffect(Unit, effect = effect)
    // factory supplies the Android view, shown in a 250 dp high black box.
    AndroidView(factory = factory, modifier = Modifier.fillMaxWidth().height(250.dp).background(Color.Black))
}

// Title, favourite toggle and download of the playing video.
@Composable
private fun videoactions(mainActivity: MainActivity, video: VideoEntity, isFavourite: MutableState<Boolean>, icon: MutableState<Int>, openDialog: MutableState<Boolean>) {
    val videoViewModel = ViewModelProvider(mainActivity)[VideoFavouriteViewModel::class.java]
    Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(video.video_title, Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = utils.textcontent.sp)
        Icon(painterResource(if (isFavourite.value) R.drawable.faved else R.drawable.fav), if (isFavourite.value) "Remove from favourites" else "Add to favourites",
            Modifier.padding(8.dp).size(utils.icons.dp).clickable {
                if (isFavourite.value) {
                    videoViewModel.deletevideo(video.video_id)
                    Toast.makeText(mainActivity, "Removed From Favourites", Toast.LENGTH_SHORT).show()
                } else {
                    videoViewModel.insertvideo(video)
                    Toast.makeText(mainActivity, "Added To Favourites", Toast.LENGTH_SHORT).show()
                }
                // Reads the stored state again after the insert or delete rather than just
                // inverting the flag.
                isFavourite.value = videoViewModel.checkvideo(video.video_id)
            }, tint = Color.Unspecified)
        Icon(painterResource(icon.value), "Download", Modifier.padding(8.dp).size(utils.icons.dp).clickable {
            // Without the write-storage permission, the dialog opens instead of a download.
            if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                openDialog.value = true
            } else if (!folderpathvideo(video.video_id, mainActivity).exists()) {
                Toast.makeText(mainActivity, "Downloading...", Toast.LENGTH_SHORT).show()
                // The copy runs on a plain background thread, which keeps network and disk work
                // off the main thread. Only the icon change is posted back through runOnUiThread.
                // A failure only prints the stack trace, so the icon keeps its previous value.
                Thread {
                    try {
                        val file = folderpathvideo(video.video_id, mainActivity)
                        // Creates the Video folder and its parents on the first download.
                        file.parentFile?.mkdirs()
                        URL(video.video_url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                        mainActivity.runOnUiThread { icon.value = R.drawable.check }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.start()
            }
        }, tint = Color.Unspecified)
    }
    if (openDialog.value) {
        // SimpleAlertDialogContent returns a composable that is invoked here; dismissing the
        // dialog clears openDialog.
        AlertDialog(onDismissRequest = { openDialog.value = false }, buttons = {
            Column { SimpleAlertDialogContent(utils.interactionSource, openDialog, mainActivity)() }
        })
    }
}

@Composable
fun video_play(navcontroller: NavHostController, mainActivity: MainActivity, index: String?, videos_id: String?, category_name1: String?) {
    // Position in videolist taken from the route; it must be an integer string, or toInt throws,
    // and videolist must already hold video_show's list.
    val current = remember { mutableStateOf(index.toString().trim().toInt()) }
    val videoViewModel = ViewModelProvider(mainActivity)[VideoFavouriteViewModel::class.java]
    val v = videolist[current.value]
    // The entity for the favourites store is built with 0 as its first field.
    val video = VideoEntity(0, v.video_id, v.video_title, v.video_url, v.video_thumb_img_url)
    // Keyed on video_id, so switching rows recomputes the favourite flag and download icon for the
    // new video instead of keeping the old values.
    val isFavourite = remember(v.video_id) { mutableStateOf(videoViewModel.checkvideo(v.video_id)) }
    val icon = remember(v.video_id) { mutableStateOf(if (folderpathvideo(v.video_id, mainActivity).exists()) R.drawable.check else R.drawable.download) }
    val openDialog = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        listtopbar(mainActivity, navcontroller, category_name1.toString().trim(), 3)
        videoplayer(mainActivity, v.video_url, VideoPlayerEffect, VideoPlayerViewProvider)
        videoactions(mainActivity, video, isFavourite, icon, openDialog)
        LazyColumn {
            // A tap only changes current; recomposition reads the new entry, and the player's
            // url-keyed effect loads it.
            items(videolist.size) { i -> videorow(videolist[i].video_thumb_img_url, videolist[i].video_title) { current.value = i } }
        }
    }
}

/**
 * Wraps each state in an ObjectRef through objectRef and returns the click handler that
 * FavIconRefresh builds for the item at index.
 */
fun onVideoClick(
    icon: MutableState<Int>, allvideo: List<VideoEntity>, fav: MutableState<String>, mainActivity: MainActivity,
    vid: MutableState<String>, tempArray1: SnapshotStateList<VideoEntity>, index: Int, videoname: MutableState<String>,
    videoUrl: MutableState<String>, isFavourite: MutableState<Boolean>, videoViewModel: VideoFavouriteViewModel
): () -> Unit = FavIconRefresh(objectRef(icon), allvideo, objectRef(fav), mainActivity, objectRef(vid), objectRef(tempArray1), index, objectRef(videoname), objectRef(videoUrl), objectRef(isFavourite), videoViewModel)

@Composable
fun FavvideoCardContent(
    tempArray1: Ref.ObjectRef<SnapshotStateList<VideoEntity>>, index: Int, interactionSource: MutableInteractionSource,
    videoUrl: Ref.ObjectRef<MutableState<String>>, icon: Ref.ObjectRef<MutableState<Int>>, allvideo: List<VideoEntity>,
    fav: Ref.ObjectRef<MutableState<String>>, mainActivity: MainActivity, vid: Ref.ObjectRef<MutableState<String>>,
    videoname: Ref.ObjectRef<MutableState<String>>, isFavourite: Ref.ObjectRef<MutableState<Boolean>>, videoViewModel: VideoFavouriteViewModel
) {
    // Unwraps each ref and renders a VideoFavouriteThumbnail with the current states.
    VideoFavouriteThumbnail(
        tempArray1.element, index, interactionSource, videoUrl.element, icon.element, allvideo, fav.element, mainActivity,
        vid.element, videoname.element, isFavourite.element, videoViewModel
    ).Content()
}

// Player of the favourite videos: videoimage is the index in the favourites, videoname the video_id.
@Composable
fun favvideo(navController: NavHostController, mainActivity: MainActivity, videoimage: String, videoname: String) {
    val videoViewModel = ViewModelProvider(mainActivity)[VideoFavouriteViewModel::class.java]
    // observeAsState yields an empty list until the LiveData delivers the stored favourites.
    val allvideo = videoViewModel.allvideo.observeAsState(listOf()).value
    val tempArray1 = remember { mutableStateListOf<VideoEntity>() }
    // Keeps the snapshot list equal to the observed favourites, replacing it only when the
    // contents differ, so equal lists cause no state writes.
    if (tempArray1.toList() != allvideo) {
        tempArray1.clear()
        tempArray1.addAll(allvideo)
    }
    val fav = remember { mutableStateOf(videoimage.trim()) }
    val vid = remember { mutableStateOf(videoname.trim()) }
    val title = remember { mutableStateOf("") }
    val videoUrl = remember { mutableStateOf("") }
    // Starts as true because this screen plays a video taken from the favourites.
    val isFavourite = remember { mutableStateOf(true) }
    // Computed once from the first video id and not recomputed when vid changes.
    val icon = remember { mutableStateOf(if (folderpathvideo(vid.value, mainActivity).exists()) R.drawable.check else R.drawable.download) }
    val openDialog = remember { mutableStateOf(false) }
    // Null while the favourites are still loading, or when vid is not among them; in both cases
    // the action row is not drawn.
    val playing = tempArray1.find { it.video_id == vid.value }
    // Fills url and title only while url is still empty, so they are set once from the first
    // matching entry, and later changes of vid do not pass through this block.
    if (videoUrl.value.isEmpty() && playing != null) {
        videoUrl.value = playing.video_url
        title.value = playing.video_title
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor("#3e54af"))) {
            // Back goes through the activity's back dispatcher, which can be null when no owner is
            // provided.
            Icon(Icons.Default.KeyboardArrowLeft, "Back", tint = Color.White, modifier = Modifier.size(utils.iconfortopbar.dp)
                .clickable(onClick = FavVideoBackAction(LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher)))
            Text(title.value, color = Color.White, fontSize = utils.fontsizefortoppar.sp, modifier = Modifier.padding(start = 10.dp))
        }
        // The url stays empty until the list arrives, and videoplayer skips an empty url.
        videoplayer(mainActivity, videoUrl.value, PrepareExoPlayerEffect, FavVideoPlayerViewFactory)
        if (playing != null) {
            videoactions(mainActivity, playing, isFavourite, icon, openDialog)
        }
        LazyRow {
            // Each item gets the shared states wrapped in refs, and the returned item content is
            // invoked for position i.
            items(tempArray1.size) { i ->
                FavvideoItemContent(
                    objectRef(tempArray1), utils.interactionSource, objectRef(videoUrl), objectRef(icon), allvideo, objectRef(fav), mainActivity,
                    objectRef(vid), objectRef(title), objectRef(isFavourite), videoViewModel
                )(this, i, currentComposer, 0)
            }
        }
    }
}
