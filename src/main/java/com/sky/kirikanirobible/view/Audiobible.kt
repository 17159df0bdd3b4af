/*
 * Shows a bottom-sheet audio player for the selected Bible book and chapter, and lets the user
 * stream the chapter, download it into the Download folder and play it from that copy.
 * audiobible_design builds the online URL and the local file path from stored settings and the
 * zero-based book and chapter indexes. It then picks the starting source, creates the shared
 * ExoPlayer kept in utils if none exists, and loads whatever URL the urlFromApi state holds.
 * AudioPlayerControls draws the slider, the times and the buttons. Its play button rewrites that
 * same URL state on each tap, which makes the parent load the new source, and the listeners it
 * adds write duration, position and end of track back into Compose state. downloadFromUrl writes
 * the file and reports its percent into a state that the download icon watches, and Scrim dims the
 * screen and closes the sheet on a tap.
 */
package com.sky.kirikanirobible.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.BibleViewModel
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * A file-level tap counter, shared by every composition of AudioPlayerControls. Its first tap adds
 * the player listeners; when AudioPlayerControls leaves composition they are removed and it goes
 * back to 0, so a sheet composed later adds its own.
 */
var playTapCount=0
@ExperimentalMaterialApi
@Composable
fun audiobible_design(
    mainActivity: MainActivity,
    bottomSheetState: ModalBottomSheetState,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    audiovisible: MutableState<Boolean>
) {

    // Mirrors whether the shared player is playing. AudioPlayerControls overwrites it from the
    // player's isPlaying on each of its recompositions and flips it on play and pause taps, and
    // the scrim's dismiss action receives it as well.
    val playing = remember {
        mutableStateOf<Boolean>(false)

    }
    val vm =
        ViewModelProvider(mainActivity).get(BibleViewModel::class.java)

    // Both settings are read through utils.sharedHelper. The path type must be stored as a number
    // string, because the when below converts it with toInt after a non-null assertion, and a null
    // or non-numeric value throws during composition.
    val basePathType =
        utils.sharedHelper.getString(mainActivity, utils.audio_bible_basepath_type)
    val baseUrl =
        utils.sharedHelper.getString(mainActivity, utils.audio_bible_baseurl)
    // Pads to at least two digits, so index 0 plus one becomes "01" and 9 plus one becomes "10".
    // Values of 100 or more keep all their digits.
    val twoDigits = DecimalFormat("00");

    // booknum and chapternum hold zero-based indexes, hence the + 1 to get the one-based numbers
    // used in the audio URL.
    val bookNumber =
        twoDigits.format(booknum.value + 1);
    val chapterNumber =
        twoDigits.format(chapternum.value + 1);

    println("booknumvalue $bookNumber  chapternumber $chapterNumber")
    // The stored path type selects how book and chapter are laid out in the audio URL
    val audioPath = when (basePathType!!.toInt()) {
        // Worked example with book index 0 and chapter index 2: type 1 gives "/01/03.mp3", type 2
        // gives "/0103.mp3", and any other number gives "/1/3.mp3" with no padding.
        1 -> {
            "/$bookNumber" + "/" + "$chapterNumber" + ".mp3"

        }
        2 -> {
            "/" + "$bookNumber$chapterNumber" + ".mp3"
        }
        else -> {
            "/" + "${booknum.value + 1}" + "/" + "${chapternum.value + 1}" + ".mp3"
        }
    }

    // Local name built from the zero-based indexes, unpadded, after the app name with its spaces
    // removed: book 0 and chapter 2 give "<AppName>_0_2". It is passed to AudioPlayerControls as
    // name and from there to downloadFromUrl, which saves under it.
    val filename1 =
        "${mainActivity.resources.getString(R.string.app_name).replace(" ", "")}" + "_" + "${booknum.value}" + "_" + "${chapternum.value}"


    // This path must stay identical to the ones built in AudioPlayerControls and in downloadFromUrl,
    // or a finished download is never found and the icon never turns to the check mark.
    val file = File(
        Environment.getExternalStorageDirectory().absolutePath + "/"
                + Environment.DIRECTORY_DOWNLOADS + "/"
                + "${mainActivity.resources.getString(R.string.app_name).replace(" ", "")}" + "/"
                + filename1 + ".mp3"
    )
    // Full streaming address, handed to AudioPlayerControls as online_url. The play button
    // switches to it when no local file exists, and the download button fetches from it.
    var onlineUrl = baseUrl + audioPath

    // The source is chosen on first composition and again for each book or chapter. A local file
    // wins when storage permission is granted and the file exists. Otherwise the online URL is
    // used if there is a connection, and if not the URL is empty. AudioPlayerControls later updates
    // this state on each play tap.
    val urlFromApi = remember(booknum.value, chapternum.value) {
        // The lambda is invoked at once so that the nested choice yields a plain String as the
        // initial value. Without storage permission the local file is never picked here, even if
        // it exists; for example, permission denied and offline give an empty string.
        mutableStateOf<String>(
            { if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (file.exists()) {
                    "${file}"
                } else {
                    if (checkForInternet(mainActivity)){
                        "${baseUrl + audioPath}"
                    }else{
                        ""
                    }

                }
            } else {
                if (checkForInternet(mainActivity)){
                    "${baseUrl + audioPath}"
                }else{
                    ""
                }

            }
            }()
        )
    }

    data class audiourls(val url: String, val name: String)

    var audiourls = listOf<audiourls>(
        audiourls(
            url = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-15.mp3",
            name = "Audio1"
        ),
        audiourls(
            url = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-2.mp3",
            name = "Audio2"
        ),
        audiourls(
            url = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-3.mp3",
            name = "Audio3"
        ),
        audiourls(
            url = "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-4.mp3",
            name = "Audio4"
        ),

        )
    val urlconverter =
        remember { mutableStateOf("https://www.soundhelix.com/examples/mp3/SoundHelix-Song-4.mp3") }

    val context = LocalContext.current

    var url = audiourls[0].url
    var urlname = audiourls[0].name
    // Handed to ResetPlaybackAction for the scrim's dismiss tap.
    var scope = rememberCoroutineScope()

    val indexsaver = remember { mutableStateOf(0) }

    // With audiovisible false nothing below is composed, so AudioPlayerControls leaves composition
    // and its dispose step removes its listeners from the shared player. The player itself, held
    // in utils, is not released here.
    if (audiovisible.value) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Allows redirects that switch between http and https, which the default HTTP factory
            // refuses. Wrapping it in DefaultDataSource lets the same player read both a local
            // file path and an http URL.
            val factorys = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
            val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
            val defaultDataSourceFactory = DefaultDataSource.Factory(context, factorys)
            // The player and its view are created only when utils holds none, so reopening the
            // sheet or changing the chapter reuses the same instance. The view is bound to the
            // player right after creation, before anything else reads utils.playerView.
            if (utils.exoPlayer == null) {
                utils.exoPlayer = ExoPlayer.Builder(context)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(defaultDataSourceFactory))
                    .build()
                utils.playerView = StyledPlayerView(context)
                utils.playerView!!.player = utils.exoPlayer
            }
            println("Url Value ${urlFromApi}")
            // An empty URL means no local file and no connection. In that case the player's media
            // item is left as it is. The item is set when the sheet opens and when the URL changes,
            // not on each recomposition, which would restart playback.
            if (!urlFromApi.value.isNullOrEmpty()) LaunchedEffect(urlFromApi.value) {
                // Uri.parse accepts both an absolute file path and an http URL. DefaultDataSource
                // picks the file or network source from the scheme, and a bare path with no scheme
                // counts as a file.
                val mediaItem = MediaItem.fromUri(Uri.parse(urlFromApi.value))
                utils.exoPlayer!!.setMediaItem(mediaItem)
                // setMediaItem replaces the current item and resets the position to its start, and
                // prepare begins loading it, so a later play call can start output without another
                // load step.
                utils.exoPlayer!!.prepare()
                utils.playerView!!.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
                // The built-in controller is hidden because AudioPlayerControls draws its own
                // controls.
                utils.playerView!!.useController = false
            }


            // A zero-size card keeps the player view inside the composition without showing
            // anything. Sound does not depend on the view, and the controls below stand in for its
            // hidden UI.
            Card(modifier = Modifier.size(0.dp)) {
                // The factory returns the one shared view from utils instead of building a new
                // one.
                AndroidView(
                    factory = {
                        utils.playerView!!
                    }
                )

            }

            var booltrue= remember { mutableStateOf(false) }

        }

        // Lays the scrim over the whole screen and pins the 190 dp control card to the bottom. The
        // card comes second, so it is drawn above the scrim.
        BoxWithConstraints(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {

            // The scrim dims the screen behind the sheet. A tap on it stops playback and closes
            // the sheet.
            Scrim(
                color = ModalBottomSheetDefaults.scrimColor,
                onDismiss = ResetPlaybackAction(scope, playing, audiovisible, bottomSheetState),
                visible =true
            )
            Card(
                modifier = Modifier.height(190.dp).fillMaxWidth(),
                shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
            ) {
                // The same urlFromApi state object is passed as url, so each write from the
                // controls lands on the LaunchedEffect key above.
                AudioPlayerControls(
                    player = utils.exoPlayer,
                    mainActivity = mainActivity,
                    url = urlFromApi,
                    name = filename1,
                    playing = playing,
                    downloadvar = remember { mutableStateOf(false) },
                    bottomSheetState = bottomSheetState,
                    online_url = onlineUrl,
                    urlconverter = urlconverter,
                    audiovisible = audiovisible
                )
            }

        }
    }

}





/**
 * Draws the seek slider, the elapsed and total times, and the download, rewind, play or pause,
 * forward and restart buttons for the shared player. player is the same instance as
 * utils.exoPlayer, and this function also reads utils.exoPlayer directly with a non-null
 * assertion, so the player must exist before it is composed. Button taps move the player and
 * several remembered states, and the listeners added on the first play tap move those states back
 * from player events.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AudioPlayerControls(
    player: ExoPlayer?, mainActivity: MainActivity,
    url: MutableState<String>, name: String,
    playing: MutableState<Boolean>,
    downloadvar: MutableState<Boolean>,
    bottomSheetState: ModalBottomSheetState, online_url: String,
    urlconverter: MutableState<String>,
    audiovisible: MutableState<Boolean>
) {
    // Playback position in milliseconds, kept as an Int. The slider, rewind, forward, restart and
    // the end-of-track listener write it, and each play path seeks to it before starting, so it is
    // the position that playback resumes from.
    val seekPosition = remember { mutableStateOf(0) }
    // Holds exactly the listeners this composition added, so onDispose can remove them from the
    // shared player, which outlives this composable.
    val listeners = remember { mutableListOf<Player.Listener>() }
    DisposableEffect(Unit) { onDispose { playTapCount = 0; listeners.forEach { player?.removeListener(it) } } }
    val file =
        File(
            Environment.getExternalStorageDirectory().absolutePath + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/"
                    + "${mainActivity.resources.getString(R.string.app_name).replace(" ", "")}" + "/" + "$name" + ".mp3"
        )
    // Pause counter handed to PlayerListener. Each pause tap adds 1, each play tap and the end of
    // the track set it to 0, and it becomes 1 whenever the sheet is hidden or a tap finds no
    // source to play.
    val pauseCount = remember { mutableStateOf(0) }
    if (!audiovisible.value) {
        pauseCount.value = 1
    }
    val durationarr = remember { mutableStateOf(false) }
    // Resyncs the flag from the player on every recomposition, so a value set by a tap lasts only
    // until the next recomposition. The read uses utils.exoPlayer with !!, so it throws if the
    // shared player was never built.
    playing.value = utils.exoPlayer!!.isPlaying

    val pos = remember { mutableStateOf(0) }
    var progress = remember { mutableStateOf(0) }
    val pagerState = rememberPagerState()

    val percentage = remember { mutableStateOf(0) }
    println("From A function " + player?.isPlaying)
    var internetcheck = checkForInternet(mainActivity)


    val totalDuration = remember { mutableStateOf(0L) }
    // Splits milliseconds into whole minutes and leftover seconds. Example: 125,000 ms gives 2
    // minutes and 125 - 120 = 5 seconds, shown as "02 : 05". Minutes are not wrapped into hours,
    // so 3,725,000 ms shows "62 : 05".
    var positiondata =
        String.format(
            "%02d : %02d",
            TimeUnit.MILLISECONDS.toMinutes(seekPosition.value.toLong()),
            TimeUnit.MILLISECONDS.toSeconds(seekPosition.value.toLong()) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(seekPosition.value.toLong())
                    )
        )
    // Same split for the total, which shows "00 : 00" until the ready listener copies
    // player.duration into totalDuration.
    var totalDurationText = String.format(
        "%02d : %02d",
        TimeUnit.MILLISECONDS.toMinutes(totalDuration.value),
        TimeUnit.MILLISECONDS.toSeconds(totalDuration.value) -
                TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(totalDuration.value)
                )
    )
    var booltrue= remember { mutableStateOf(false) }


    val scope = rememberCoroutineScope()



    // The whole control UI depends on a non-null player. With null nothing is drawn, though the
    // state above is still remembered.
    if (player != null) {
        Column(
            modifier = Modifier
                .padding(29.dp)
        ) {
            println("pagerstate " + pagerState.currentPage);
            // Value and range are both in milliseconds. Dragging seeks the player on every change
            // event, not only on release, and writes seekPosition first so the thumb and the
            // elapsed text follow at once.
            Slider(
                value = seekPosition.value.toFloat(),
                onValueChange = {
                    seekPosition.value = it.toInt()

                    player.seekTo(it.toLong())
                    internetcheck = checkForInternet(mainActivity)
                },
                modifier = Modifier.padding(start = 18.dp, end = 18.dp),
                valueRange = 0f..if (totalDuration.value < 0) {
                    1f
                } else {
                    totalDuration.value.toFloat()
                },
                colors = SliderDefaults.colors(
                    thumbColor = ComposeColor.White,
                    activeTrackColor = ComposeColor(
                        Color.parseColor(
                            utils.sharedHelper.getString(
                                mainActivity,
                                utils.theme
                            )
                        )
                    )
                    )
            )
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
            ) {
                Text(
                    text = "$positiondata",
                    Modifier.align(Alignment.CenterStart),
                    fontSize = 16.sp
                )

                Text(
                    text = "$totalDurationText",
                    Modifier.align(Alignment.CenterEnd),
                    fontSize = 16.sp
                )
            }
            // Buttons are spread evenly: download state, rewind 5 s, play or pause, forward 5 s
            // and restart. Each icon is 40 dp on tablets and 30 dp elsewhere, as reported by
            // utils.isTabDevice.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {

                // Same path as the outer file and as downloadFromUrl's target, rebuilt here;
                // inside this row it shadows the outer one.
                val file = File(
                    Environment.getExternalStorageDirectory().absolutePath + "/"
                            + Environment.DIRECTORY_DOWNLOADS + "/"
                            + "${mainActivity.resources.getString(R.string.app_name).replace(" ", "")}" + "/"
                            + "$name" + ".mp3"
                )

                // A value from 1 to 99 means a download is running, so a ring with the percent
                // replaces the icon. 0 (not started, or reset after a failed download) and 100
                // (finished) show the icon, which picks the check mark only when the file exists
                // at this recomposition.
                if (percentage.value in 1..99) {
                    Box(modifier = Modifier.wrapContentSize()) {
                        // progress takes a fraction, so 42 percent becomes 0.42.
                        CircularProgressIndicator(
                            progress = percentage.value.toFloat() / 100,
                            Modifier
                                .align(Alignment.Center)
                                .size(if (utils.isTabDevice(mainActivity)) 40.dp else 30.dp),
                            color = ComposeColor(
                                Color.parseColor(
                                    utils.sharedHelper.getString(
                                        mainActivity,
                                        utils.theme
                                    )
                                )
                            )
                        )

                        Text(
                            text = "${percentage.value}%",
                            modifier = Modifier.align(Alignment.Center),
                            fontSize = 7.sp
                        )
                    }
                } else
                {
                    Icon(
                        painter = painterResource(if (!file.exists()) R.drawable.download else R.drawable.check),
                        contentDescription = "",
                        modifier = Modifier
                            .size(if (utils.isTabDevice(mainActivity)) 40.dp else 30.dp)
                            .clickable {
                                println("internetconnectionchcek " + checkForInternet(mainActivity))
                                println(
                                    "DownloadUrl $online_url"
                                )
                                // A download starts only when online and the file is missing. An
                                // existing file gives the already-downloaded toast whether or not
                                // there is a connection, and no file with no connection gives the
                                // connection toast.
                                if (checkForInternet(mainActivity)   && !file.exists()) {
                                    // Below API 23 storage permission is granted at install time,
                                    // so that branch starts the download without any runtime
                                    // check.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                            == PackageManager.PERMISSION_DENIED
                                        ) {
                                            // After an earlier denial the rationale flag is true,
                                            // and the user is taken to this app's settings page
                                            // instead of being asked again. Otherwise the
                                            // permission is requested with code 100. In both cases
                                            // this tap starts no download, so the user taps again
                                            // once the permission is granted.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            )
                                            {
                                                val intent = Intent()
                                                intent.action =
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                // The package URI names this app, so settings opens
                                                // its own details page.
                                                val uri: Uri =
                                                    Uri.fromParts(
                                                        "package",
                                                        mainActivity.packageName,
                                                        null
                                                    )
                                                intent.data = uri
                                                mainActivity.startActivity(intent)
                                            } else if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                                == PackageManager.PERMISSION_GRANTED
                                            ) {
                                                downloadFromUrl(
                                                    mainActivity,
                                                    percentage, online_url, name
                                                )
                                                Toast.makeText(
                                                    mainActivity,
                                                    "Loadingbbbbbbbbb...",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                ActivityCompat.requestPermissions(
                                                    mainActivity,
                                                    arrayOf(
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ),
                                                    100
                                                )
                                            }


                                        } else if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                            == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            // percentage is the state the ring above watches;
                                            // downloadFromUrl writes into it as bytes arrive, and
                                            // name keeps the target path equal to file.
                                            downloadFromUrl(
                                                mainActivity,
                                                percentage, online_url, name
                                            )
                                            Toast.makeText(
                                                mainActivity,
                                                "Loading...",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            ActivityCompat.requestPermissions(
                                                mainActivity,
                                                arrayOf(
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ),
                                                100
                                            )
                                        }
                                    } else {
                                        downloadFromUrl(
                                            mainActivity,
                                            percentage, online_url, name
                                        )
                                        Toast.makeText(
                                            mainActivity,
                                            "Loading...",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }


                                } else if (checkForInternet(mainActivity) && file.exists()) {
                                    Toast.makeText(
                                        mainActivity,
                                        "Audio Already Download...",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else if (!checkForInternet(mainActivity) && file.exists()) {
                                    Toast.makeText(
                                        mainActivity,
                                        "Audio Already Download...",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        mainActivity,
                                        "Please check your internet Connection...",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            },
                        tint = ComposeColor(
                            Color.parseColor(
                                utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.theme
                                )
                            )
                        )
                    )
                }

                // Steps back 5 s only when more than 5,000 ms have elapsed, so this button cannot
                // move below 0. Example: 12,000 ms becomes 7,000 ms, while at 4,000 ms the tap
                // does nothing. The tint turns gray under the same condition.
                Icon(
                    painter = painterResource(R.drawable.rewind),
                    contentDescription = "",
                    modifier = Modifier
                        .size((if (utils.isTabDevice(mainActivity)) 40 else 30).dp)
                        .clickable {
                            if (seekPosition.value > 5000) {
                                seekPosition.value = seekPosition.value - 5000
                                player.seekTo(seekPosition.value.toLong())
                            }
                        },
                    tint = if (seekPosition.value > 5000) ComposeColor.Black else ComposeColor.Gray
                )

                println("playerisloading " + player.isLoading)
                // True from the first play tap until STATE_READY arrives, and a spinner replaces
                // the play button while it is set. The ready listener below clears it, and
                // PlayerListener receives the same state.
                var loading = remember { mutableStateOf(false) }
                if (loading.value) {
                    CircularProgressIndicator()
                } else {
                    // Shows pause only while playing and not at the very end. When currentPosition
                    // equals duration, the play icon appears even if the flag has not been cleared
                    // yet.
                    val painter = painterResource(
                        if (playing.value && player.currentPosition != player.duration) R.drawable.pause else R.drawable.play
                    )
                    // Parsed from the theme string stored through utils.sharedHelper, as are the
                    // slider track and the download ring. Color.parseColor throws
                    // IllegalArgumentException on any string that is not a color such as "#RRGGBB"
                    // or "#AARRGGBB".
                    val tint = ComposeColor(
                        Color.parseColor(
                            utils.sharedHelper.getString(
                                mainActivity,
                                utils.theme
                            )
                        )
                    )
                    Icon(
                        painter = painter,
                        contentDescription = "image",
                        modifier = Modifier
                            .size(if (utils.isTabDevice(mainActivity)) 40.dp else 30.dp)
                            .clickable {
                                println("loadurl " + url.value)
                                // With storage permission the source is chosen on each tap: the
                                // local file if it exists, online or not, then the online URL if
                                // connected, and otherwise a toast. Writing url.value changes the
                                // parent's urlFromApi state, and when the string differs, its
                                // LaunchedEffect loads the new source; writing the same string
                                // loads nothing.
                                if (ActivityCompat.checkSelfPermission(
                                        mainActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    println("comein condition1")
                                    if (checkForInternet(mainActivity) && file.exists()) {
                                        url.value = file.toString()
                                        println("!checkForInternet(mainActivity) && directory.exists()")
                                        // Every branch toggles the same way. A pause counts up and
                                        // stops the player; a play resets the counter, seeks to
                                        // seekPosition and starts, so playback resumes where the
                                        // slider shows.
                                        if (playing.value) {
                                            pauseCount.value = pauseCount.value + 1
                                            player.pause()
                                            playing.value = false
                                        } else {
                                            pauseCount.value = 0
                                            player.seekTo(seekPosition.value.toLong())
                                            player.play()
                                            playing.value = true
                                        }
                                        println("valpositionvalue $positiondata $totalDurationText")
                                    } else if (checkForInternet(mainActivity) && !file.exists()) {
                                        // Streaming needs no storage permission, so this branch
                                        // matches the one further down for a missing permission.
                                        url.value = online_url
                                        println("checkForInternet(mainActivity) " + playing.value)
                                        if (playing.value) {
                                            pauseCount.value = pauseCount.value + 1
                                            player.pause()
                                            playing.value = false
                                        } else {
                                            pauseCount.value = 0
                                            if (player.duration < 0L) {
                                                println("Condition If " + player.duration)
                                                totalDuration.value = 1L
                                            } else {
                                                println("Condition Else " + player.duration)
                                                totalDuration.value = 1L
                                            }
                                            player.seekTo(seekPosition.value.toLong())
                                            player.play()
                                            playing.value = true
                                        }
                                        println("valpositionvalue $positiondata $totalDurationText")
                                    } else if (!checkForInternet(mainActivity) && file.exists()) {
                                        url.value = file.toString()
                                        println("!checkForInternet(mainActivity) && directory.exists()")
                                        if (playing.value) {
                                            pauseCount.value = pauseCount.value + 1
                                            player.pause()
                                            playing.value = false
                                        } else {
                                            pauseCount.value = 0
                                            player.seekTo(seekPosition.value.toLong())
                                            player.play()
                                            playing.value = true
                                        }
                                    } else {
                                        // No file and no connection: nothing is loaded, and
                                        // pauseCount goes to 1, as when the sheet is hidden.
                                        Toast.makeText(
                                            mainActivity,
                                            "Please check your internet Connection...",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        pauseCount.value = 1
                                    }
                                } else if (checkForInternet(mainActivity) && file.exists()) {
                                    // Without storage permission a downloaded file is not played.
                                    // On API 23 and up the user is sent to settings or asked for
                                    // the permission, and play does not start on this tap; below
                                    // API 23 this branch does nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_DENIED
                                        ) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            ) {
                                                val intent = Intent()
                                                intent.action =
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                intent.data = Uri.fromParts(
                                                    "package",
                                                    mainActivity.packageName,
                                                    null
                                                )
                                                mainActivity.startActivity(intent)
                                            } else if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED
                                            ) {
                                                url.value = file.toString()
                                                println("!checkForInternet(mainActivity) && directory.exists()")
                                                if (playing.value) {
                                                    pauseCount.value = pauseCount.value + 1
                                                    player.pause()
                                                    playing.value = false
                                                } else {
                                                    pauseCount.value = 0
                                                    player.seekTo(seekPosition.value.toLong())
                                                    player.play()
                                                    playing.value = true
                                                }
                                                println("valpositionvalue $positiondata $totalDurationText")
                                            } else {
                                                ActivityCompat.requestPermissions(
                                                    mainActivity,
                                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                    100
                                                )
                                            }
                                        } else if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            url.value = file.toString()
                                            println("!checkForInternet(mainActivity) && directory.exists()")
                                            if (playing.value) {
                                                pauseCount.value = pauseCount.value + 1
                                                player.pause()
                                                playing.value = false
                                            } else {
                                                pauseCount.value = 0
                                                player.seekTo(seekPosition.value.toLong())
                                                player.play()
                                                playing.value = true
                                            }
                                            println("valpositionvalue $positiondata $totalDurationText")
                                        } else {
                                            ActivityCompat.requestPermissions(
                                                mainActivity,
                                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                100
                                            )
                                        }
                                    }
                                } else if (checkForInternet(mainActivity) && !file.exists()) {
                                    // Streaming without storage permission uses the same toggle as
                                    // the permitted online branch above.
                                    url.value = online_url
                                    println("checkForInternet(mainActivity)")
                                    if (playing.value) {
                                        pauseCount.value = pauseCount.value + 1
                                        player.pause()
                                        playing.value = false
                                    } else {
                                        pauseCount.value = 0
                                        if (player.duration < 0L) {
                                            println("Condition If " + player.duration)
                                            totalDuration.value = 1L
                                        } else {
                                            println("Condition Else " + player.duration)
                                            totalDuration.value = 1L
                                        }
                                        player.seekTo(seekPosition.value.toLong())
                                        player.play()
                                        playing.value = true
                                    }
                                    println("valpositionvalue $positiondata $totalDurationText")
                                } else if (!checkForInternet(mainActivity) && file.exists()) {
                                    // Offline with a downloaded file but no permission is handled
                                    // like the online case above, so nothing plays until the
                                    // permission is granted.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_DENIED
                                        ) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            ) {
                                                val intent = Intent()
                                                intent.action =
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                intent.data = Uri.fromParts(
                                                    "package",
                                                    mainActivity.packageName,
                                                    null
                                                )
                                                mainActivity.startActivity(intent)
                                            } else if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED
                                            ) {
                                                url.value = file.toString()
                                                println("!checkForInternet(mainActivity) && directory.exists()")
                                                if (playing.value) {
                                                    pauseCount.value = pauseCount.value + 1
                                                    player.pause()
                                                    playing.value = false
                                                } else {
                                                    pauseCount.value = 0
                                                    player.seekTo(seekPosition.value.toLong())
                                                    player.play()
                                                    playing.value = true
                                                }
                                            } else {
                                                ActivityCompat.requestPermissions(
                                                    mainActivity,
                                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                    100
                                                )
                                            }
                                        } else if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            url.value = file.toString()
                                            println("!checkForInternet(mainActivity) && directory.exists()")
                                            if (playing.value) {
                                                pauseCount.value = pauseCount.value + 1
                                                player.pause()
                                                playing.value = false
                                            } else {
                                                pauseCount.value = 0
                                                player.seekTo(seekPosition.value.toLong())
                                                player.play()
                                                playing.value = true
                                            }
                                        } else {
                                            ActivityCompat.requestPermissions(
                                                mainActivity,
                                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                100
                                            )
                                        }
                                    }
                                } else {
                                    Toast.makeText(
                                        mainActivity,
                                        "Please check your internet Connection...",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    pauseCount.value = 1
                                }
                                println("valpositionvalue $positiondata $totalDurationText")
                                println("loadurl " + url.value)
                                playTapCount = playTapCount + 1
                                // The player listener is registered only on the first tap
                                if (playTapCount == 1) {
                                    player!!.addListener(object : Player.Listener {
                                        // Reacts to state changes of the shared player.
                                        // STATE_READY clears the spinner and copies the media
                                        // duration, which is negative when unknown. STATE_ENDED
                                        // clears playing, returns the position to 0 and resets the
                                        // pause counter, so the next play tap starts the chapter
                                        // from the beginning.
                                        override fun onPlaybackStateChanged(playbackState: Int) {
                                            if (playbackState == Player.STATE_READY) {
                                                loading.value = false
                                                totalDuration.value = player.duration
                                            } else if (playbackState == Player.STATE_ENDED) {
                                                playing.value = false
                                                seekPosition.value = 0
                                                pauseCount.value = 0
                                            }
                                        }
                                    }.also { listeners += it })
                                    // PlayerListener copies the position into seekPosition while
                                    // playing, so the elapsed time runs and play resumes there.
                                    player.addListener(PlayerListener(loading, totalDuration, player, playing, seekPosition, pauseCount).also { listeners += it })
                                    // Set after the listeners are added, so the spinner covers the
                                    // play button from this first tap onward until a listener
                                    // clears it.
                                    loading.value = true
                                }
                            },
                        tint = tint
                    )
                }

                // Jumps 5 s ahead only while more than 5,000 ms remain. With a duration of 60,000
                // and a position of 57,000, only 3,000 remain, so the tap does nothing and the
                // icon is gray. An unknown duration, negative in ExoPlayer, fails the check too.
                Icon(
                    painter = painterResource(R.drawable.forward),
                    contentDescription = "",
                    modifier = Modifier
                        .size(if (utils.isTabDevice(mainActivity)) 40.dp else 30.dp)
                        .clickable {
                            if (player.duration - seekPosition.value.toLong() > 5000L) {
                                seekPosition.value = seekPosition.value + 5000
                                player.seekTo(seekPosition.value.toLong())
                            }
                            println("forwardposition " + seekPosition.value)
                        },
                    tint = if (player.duration - seekPosition.value.toLong() > 5000L) ComposeColor.Black else ComposeColor.Gray
                )

                // Restarts the chapter: seeks the player and the slider to 0, then calls play. The
                // flag set here is replaced on the next recomposition by the player's isPlaying.
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "",
                    modifier = Modifier
                        .size((if (utils.isTabDevice(mainActivity)) 40f else 30f).dp)
                        .clickable {
                            player.seekTo(0L)
                            seekPosition.value = 0
                            playing.value = false
                            player.play()
                        }
                )

            }

        }

    }
    if (percentage.value == 100) {
        durationarr.value = false
    }
}

/**
 * Streams url to Downloads/<app>/<name>.mp3 in 1 KB chunks and writes the progress percent into
 * percentage1. Any failure inside is logged and not rethrown, the partial file is removed, and the
 * task always returns null.
 */
private fun downloadFromUrl(
    mainActivity: MainActivity,
    percentage1: MutableState<Int>,
    url: String,
    name: String
) {
    try {
        // The whole download runs inside doInBackground of the task type from utils. The pre and
        // post hooks are empty, so progress reaches the UI only through percentage1.
        val downloadAudio =
            object : utils.Companion.AsyncTaskCoroutine<Int, Boolean?>() {
                public override fun doInBackground(vararg params: Int): Boolean? {

                    var percent: Int = 0
                    var audioFile: File? = null
                    try {

                        // The same Download/<app> folder the UI checks, with spaces removed from
                        // the app name. mkdirs also creates any missing parent folders.
                        val rootfile = Environment.getExternalStorageDirectory().absolutePath + "/" +
                                Environment.DIRECTORY_DOWNLOADS + "/" +
                                "${mainActivity.resources.getString(R.string.app_name).replace(" ", "")}"
                        val dir = File(rootfile)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }

                        val url = URL(url)
                        // The cast to HttpURLConnection also covers https, whose connection class
                        // extends it. Any other scheme throws here and ends in the catch below.
                        val connection = url.openConnection() as HttpURLConnection
                        connection.requestMethod = "GET"
                        connection.doOutput = false // output would turn the GET into a POST on Android
                        connection.connect()
                        // contentLength is -1 when the server sends no length. In that case the
                        // percent is never written, and the ring never appears.
                        val lengthOfFile: Int = connection.contentLength

                        audioFile =
                            File(dir, "${name}" + ".mp3")

                        // Opening the stream creates or truncates the file, so a new download
                        // overwrites an earlier one with the same name.
                        val fos = FileOutputStream(audioFile)
                        val inputStream = connection.inputStream

                        var total = 0
                        val buffer = ByteArray(1024)
                        var bufferLength = 0
                        // read fills at most 1,024 bytes and returns -1 at the end. The also block
                        // stores the count, so the loop can test it and write exactly that many
                        // bytes.
                        while ((inputStream.read(buffer).also {
                                bufferLength = it
                            }) != -1) {
                            total += bufferLength

                            if (lengthOfFile > 0) {
                                // Integer percent of the bytes read so far: 512,000 of 2,048,000
                                // gives 25. It reaches 100 on the last chunk, when the ring gives
                                // way to the icon.
                                percent = total * 100 / lengthOfFile
                                println("onPostExecute percertagae $percent")
                                percentage1.value = percent
                            }
                            fos.write(buffer, 0, bufferLength)

                        }
                        fos.close()

                    } catch (e: Exception) {
                        Log.d("error", e.toString())
                        // A part of the file would pass for the whole chapter: it goes, and the
                        // download icon comes back.
                        percentage1.value = 0
                        audioFile?.delete()
                    }
                    return null
                }

                override fun onPreExecute() {

                }

                override fun onPostExecute(result: Boolean?) {

                }
            }
        // Only errors raised while building or starting the task reach the outer catch; those
        // inside doInBackground are handled there.
        downloadAudio!!.execute()


    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        println("downloadexception ${e.message}")
    }
}




/**
 * Reports whether <filename>.mp3 exists under Pictures/<app name>/Videos. Unlike the download
 * path, this folder is under Pictures and keeps the spaces in the app name, so a chapter saved by
 * downloadFromUrl is not found here.
 */
fun filecheck(filename: String, mainActivity: MainActivity): Boolean {
    val file = File(
        Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_PICTURES + "/" +

                "${
                    mainActivity.resources.getString(R.string.app_name)
                }" + "/Videos/" + "${filename}.mp3"
    )

    return file.exists()
}





/**
 * Full-screen layer painted in color with an animated alpha. While visible, it turns any tap and
 * the accessibility click action into onDismiss; while hidden, it adds no input handling, so
 * touches reach what lies below. With an unspecified color nothing is composed at all.
 */
@Composable
fun Scrim(
    color: ComposeColor,
    onDismiss: () -> Unit,
    visible: Boolean
) {
    if (color != ComposeColor.Unspecified) {
        // Fades between 0 and 1 with the default tween whenever visible changes. The first
        // composition starts at the target value, so nothing fades in when the scrim first
        // appears.
        val alpha by animateFloatAsState(
            targetValue = if (visible) 1f else 0f,
            animationSpec = TweenSpec()
        )
        val dismissSheet = if (visible) {
            Modifier
                .pointerInput(onDismiss) { detectTapGestures { onDismiss() } }
                .semantics(mergeDescendants = true) {
                    onClick {
                        onDismiss()
                        true
                    }
                }
        } else {
            Modifier
        }
        Canvas(
            Modifier
                .fillMaxSize()
                .then(dismissSheet)
        ) {
            // alpha multiplies the color's own alpha, so the scrim color keeps its translucency at
            // full strength and fades with the animation.
            drawRect(color = color, alpha = alpha)
        }
    }
}
