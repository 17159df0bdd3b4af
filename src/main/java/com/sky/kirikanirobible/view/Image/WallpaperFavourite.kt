/*
 * Shows the user's favourite wallpapers as a horizontal pager with a top bar and a row of actions
 * for the current page: remove it from favourites, save it to a file, share it, or set it as the
 * home-screen wallpaper. The list comes from LiveData in wallpaperfavourite_viewmodel, and each
 * removal goes back through that view model, which re-emits the list and recomposes the screen.
 * Every action except removal first downloads the page's favourite_imageurl through
 * getBitmapFromURL2, then hands the bitmap to saveMediaToStorage3, shareImageBitmap or
 * onWallpaperChanged. Screen state lives in remembered MutableStates that helpers update by
 * reference: connectivity, the saved-file check, the removal lock and the permission dialog flag.
 * On API 23 and up, saving first checks WRITE_EXTERNAL_STORAGE and may show SimpleAlertDialog2 or
 * request the permission; drawToBitmap2 separately captures a window into a bitmap with PixelCopy.
 */
package com.sky.kirikanirobible.view.image

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.Window
import android.widget.Toast

import androidx.annotation.IntRange
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController

import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.sky.kirikanirobible.Entity.roomEntity.wallpaper_favourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.utils.Companion.ToastMessage
import com.sky.kirikanirobible.view.utils.Companion.dark
import com.sky.kirikanirobible.view.utils.Companion.fontsizefortoppar
import com.sky.kirikanirobible.view.utils.Companion.iconfortopbar
import com.sky.kirikanirobible.view.utils.Companion.interactionSource
import com.sky.kirikanirobible.view.utils.Companion.like
import com.sky.kirikanirobible.view.utils.Companion.shareImageBitmap
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.theme
import com.sky.kirikanirobible.view.utils.Companion.toppaddingforiconsindownloadpage
import com.sky.kirikanirobible.view.wallpaper.folderpath4
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewModel.favourite_viewModel
import com.sky.kirikanirobible.viewModel.wallpaperfavourite_viewmodel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Request code passed to ActivityCompat.requestPermissions for the storage permission; the
 * activity's onRequestPermissionsResult receives the same value back.
 */
private val REQUEST_CODE = 100
/**
 * Builds the favourites screen, opening the pager on page index. Nothing is drawn until the
 * observed list holds at least one entry.
 */
@Composable
fun wallpaperfavourite(navController: NavHostController, mainActivity: MainActivity, index: String) {
    // Each view model comes from ViewModelProvider(mainActivity), so it is scoped to the activity
    // and shared with any other screen that asks the same provider. It outlives this composable
    // leaving composition.
    val imagesViewModel= ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    val wallpaperviewmodel= ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)
    // The initial value is an empty list, so the first composition draws nothing, and each
    // LiveData emission recomposes with the new list.
    val getallWall = wallpaperviewmodel.getalldata.observeAsState(initial = emptyList()).value
    // index must hold a decimal integer, or toInt throws NumberFormatException. It also picks
    // the page the pager opens on.
    val pagerState = rememberPagerState(initialPage = index.toInt())
    // Connectivity is checked once, when this state is first remembered. After that it changes
    // only when the Try Again button runs the check again, so losing the network later does not
    // switch to the offline view.
    val isConnected = remember { mutableStateOf(checkForInternet(mainActivity)) }
    // The cast throws ClassCastException if the composition's context is not an Activity; this
    // value is used only for the removal Toast.
    val activity = LocalContext.current as Activity
    val uff= ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)

    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    // True from a removal click until the delayed reset below. While true, the favourite button is
    // replaced by a spinner, which blocks a second removal during that second.
    val clicker=remember {
        mutableStateOf(false)
    }

    // The action row is drawn only while this is false.
    var isDownloading = remember { mutableStateOf(false) }
    val controller = rememberScreenshotController()
    // Controls SimpleAlertDialog2; it is set to true when the system says a permission rationale
    // should be shown.
    val openDialog= androidx.compose.runtime.remember { mutableStateOf(false) }

    // Re-enable the favourite button one second after it was clicked
    if (clicker.value){
        // Every recomposition while clicker is true posts another callback. Each one only sets the
        // flag to false, so the first to run ends the spinner.
        Handler(Looper.getMainLooper()).postDelayed({
            clicker.value=false
        },
            1000)
    }
    // Covers both the time before the first emission and the state after the last favourite is
    // deleted; in both cases the composable emits nothing.
    if (getallWall.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This pager and the one further down share pagerState, so both always show the same
            // page.
            HorizontalPager(count = getallWall.size, state = pagerState) { index ->
              Card() {
                  pagerCardContent(getallWall, index)
              }
            }
            
            Icon(
                painter = painterResource(id = R.drawable.fav),
                contentDescription = ""
            )
        }

        // Remembered without a key, so it is computed only once, from the page the pager opens on.
        // After that it changes only during a scroll or after a successful save. Example: opening
        // on page 2 when that entry's file already exists shows the check icon at once.
        val imageDownloadingCheck= remember {
            mutableStateOf(
                folderpath4(
                    getallWall[pagerState.currentPage].wall_id.toString(),
                    mainActivity
                ).exists()
            )
        }

        // Composed on every pass, but it only draws while openDialog is true.
        SimpleAlertDialog2(mainActivity = mainActivity,openDialog)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (sharedHelper.getBoolean(mainActivity,dark)) Color.Black else Color.White)
            , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
         // The background is black when the dark flag is set; otherwise it is the theme string
         // parsed by parseColor. That string must be a colour name parseColor knows or a #RRGGBB
         // or #AARRGGBB value, otherwise parseColor throws IllegalArgumentException.
         TopAppBar(
             backgroundColor = Color(android.graphics.Color.parseColor(if (sharedHelper.getBoolean(mainActivity,dark)) "#000000" else sharedHelper.getString(mainActivity,theme)))   ,
             content = {
                 Box(
                     Modifier
                         .fillMaxSize()
                         .background(Color(android.graphics.Color.parseColor(
                             if (sharedHelper.getBoolean(mainActivity,dark)) "#000000" else sharedHelper.getString(mainActivity,theme)
                         ))))
                 {   Icon(imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = "", modifier = Modifier
                     .size(iconfortopbar.dp)
                     .align(Alignment.CenterStart)
                     .clickable(interactionSource = interactionSource, indication =null) {
                         // The back arrow hands navigation to backClick with this screen's
                         // controller.
                         backClick(navController)
                     }
                    ,
                    tint= Color.White
                 )
                     Text(
                        text = "wallpaper",
                        color=Color.White,
                         fontSize = fontsizefortoppar.sp,
                         modifier = Modifier
                             .align(Alignment.Center)
                             .attachController(controller)
                             ) }



             }) 
            // The offline view replaces both the pager and the action row until Try Again finds a
            // connection.
            if (!isConnected.value) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(modifier = Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.TopStart) {
                        Image(painter = painterResource(id = R.drawable.nowifi), contentDescription ="", modifier = Modifier
                            .padding(0.dp, toppaddingforiconsindownloadpage.dp, 0.dp, 0.dp)
                            .size(iconfortopbar.dp)
                            .align(Alignment.TopCenter))
                        Spacer(modifier = Modifier.padding(10.dp))
                        Text(
                            text = "Please check your Internet Connection And Try Again",
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(6.dp, 0.dp, 6.dp, 0.dp),
                            textAlign = TextAlign.Center
                        )
                        // Runs the connectivity check again; a true result recomposes into the
                        // pager branch.
                        OutlinedButton(
                            onClick = {
                                isConnected.value = checkForInternet(mainActivity)
                            },
                            modifier = Modifier.align(Alignment.BottomCenter),
                            shape = RoundedCornerShape(20.dp),
                            border = BorderStroke(
                                2.dp,
                                defaultThemeColor
                            )
                        ) {
                            Text(
                                stringResource(R.string.try_agian)
                            )
                        }

                    }
                }

            } else {

                if (getallWall.isEmpty()){
                    Text(text = "No wallpaper Found")
                }else{
                    // The two weights split the column's height left under the top bar: the pager
                    // gets 1.7 / 2.2, about 77 percent, and the action row gets 0.5 / 2.2, about
                    // 23 percent.
                    HorizontalPager(count = getallWall.size, modifier = Modifier
                        .weight(1.7f)
                        .padding(20.dp, 30.dp, 20.dp, 0.dp), state = pagerState) { index ->
                        Card(Modifier.fillMaxSize()) {
                            pagerCardContent2(getallWall, index)
                        }
                    }
                    // While a swipe is in progress, every recomposition runs the file check again
                    // for the page the pager reports as current, so the download or check icon
                    // follows the page.
                    if (pagerState.isScrollInProgress){

                        imageDownloadingCheck.value =folderpath4(getallWall[pagerState.currentPage].wall_id.toString(), mainActivity).exists()
                    }
                Row(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(0.dp, 10.dp, 0.dp, 0.dp), horizontalArrangement = Arrangement.Start, verticalAlignment =Alignment.Top) {
                    if (!isDownloading.value) {
                        Row(
                            Modifier.fillMaxWidth(),
                        Arrangement.SpaceEvenly
                    ) {
                        // While clicker is true, a spinner of the same size takes the place of the
                        // favourite button.
                        if (!clicker.value) {
                            Image(
                                painter = painterResource(id = R.drawable.faved),
                                contentDescription = "",
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null
                                    ) {
                                        clicker.value = true
                                        Toast.makeText(activity, " Remove From Favourites", Toast.LENGTH_SHORT).show()

                                        // Leaves the screen before deleting when this is the last
                                        // entry. getallWall is the list captured in this
                                        // composition, so the index used in the next line still
                                        // points at the entry the user saw.
                                        if (getallWall.size==1){
                                            navController.popBackStack()
                                        }
                                        // Deletes by the current page's wall_id; the view model's
                                        // next emission shrinks getallWall and recomposes the
                                        // pager.
                                        wallpaperviewmodel.deleteimage(getallWall[pagerState.currentPage].wall_id)
                                          }
                                    .padding(
                                        0.dp,
                                        toppaddingforiconsindownloadpage.dp,
                                        0.dp,
                                        0.dp
                                    )
                                    .size(iconfortopbar.dp),
                                colorFilter = ColorFilter.tint(
                                    Color(android.graphics.Color.parseColor(
                                        like))
                                )
                            )
                        } else {
                            CircularProgressIndicator(
                                modifier = Modifier.size(iconfortopbar.dp)
                            )
                        }

                        // The icon shows download or check depending on imageDownloadingCheck. A
                        // click always runs the permission and download path, but
                        // saveMediaToStorage3 writes nothing if the file already exists.
                        Icon(
                            painter = painterResource(id = if (!imageDownloadingCheck.value) R.drawable.download else R.drawable.check),
                            contentDescription = "Www",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication =null) {

                                    // From API 23 the storage permission is granted at run time.
                                    // Below that it is granted at install, so the else branch
                                    // saves straight away.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_DENIED
                                        ) {

                                            // This is true when the user has denied the permission
                                            // before without choosing not to be asked again, and
                                            // in that case the rationale dialog opens instead of a
                                            // request.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            ) {
                                                openDialog.value = true

                                            } else {
                                                // This branch is reached only after the denied check
                                                // above, so on the same click this check finds it
                                                // not granted and the request below runs.
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {
                                                    // The image is downloaded on the calling thread once
                                                    // for the null test and again in the next line for
                                                    // the bitmap that is saved. The save targets the
                                                    // page that is current at the moment of the click.
                                                    if (  checkForInternet(utils.activity) && getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)!=null){
                                                        val urlto= getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)

                                                        saveMediaToStorage3(urlto!!,mainActivity,pagerState.currentPage,imageDownloadingCheck,getallWall)
                                                    }else{
                                                        ToastMessage(utils.activity,
                                                            "Check your internet connection.")
                                                    }


                                                } else {
                                                    ActivityCompat.requestPermissions(
                                                        mainActivity,
                                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                        REQUEST_CODE
                                                    )
                                                }
                                            }
                                        }else{
                                            // Reached when the permission was not found denied; a
                                            // granted result goes straight to downloading and
                                            // saving.
                                            if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED
                                            ) {
                                                if (  checkForInternet(utils.activity) && getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)!=null){
                                                    val urlto= getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)

                                                    saveMediaToStorage3(urlto!!,mainActivity,pagerState.currentPage,imageDownloadingCheck,getallWall)
                                                }else{
                                                    ToastMessage(utils.activity,
                                                        "Check your internet connection.")
                                                }


                                            } else {
                                                ActivityCompat.requestPermissions(
                                                    mainActivity,
                                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                    REQUEST_CODE
                                                )
                                            }

                                        }
                                    } else {
                                        // Below API 23 there is no runtime permission step:
                                        // download, then save or show the connectivity message.
                                        if (  checkForInternet(utils.activity) && getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)!=null){
                                            val urlto= getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)

                                            saveMediaToStorage3(urlto!!,mainActivity,pagerState.currentPage,imageDownloadingCheck,getallWall)
                                        }else{
                                            ToastMessage(utils.activity,
                                                "Check your internet connection.")
                                        }
                                    }


                                }
                                .padding(0.dp, toppaddingforiconsindownloadpage.dp, 0.dp, 0.dp)
                                .size(iconfortopbar.dp)
                                .clip(
                                    RoundedCornerShape(10.dp)
                                ),
                            tint = if (sharedHelper.getBoolean(mainActivity,dark)) Color.White else Color.Black
                        )

                        // Share follows the same pattern: download the current page's image, then
                        // pass the bitmap to shareImageBitmap. A failed download or a missing
                        // connection shows the connectivity Toast instead.
                        Icon(
                            imageVector = Icons.Default.Share, contentDescription = "Wee",
                            modifier = Modifier
                                .padding(0.dp, toppaddingforiconsindownloadpage.dp, 0.dp, 0.dp)
                                .size(iconfortopbar.dp)
                                .clickable {
                                    if (checkForInternet(utils.activity) && getBitmapFromURL2(
                                            getallWall[pagerState.currentPage].favourite_imageurl
                                        ) != null
                                    ) {
                                        val urlto = getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)

                                        shareImageBitmap(
                                            urlto!!,"",mainActivity
                                        )
                                    } else {
                                        ToastMessage(
                                            utils.activity,
                                            "Check your internet connection."
                                        )
                                    }
                                },
                            tint = if (sharedHelper.getBoolean(mainActivity,dark)) Color.White else Color.Black
                        )
                        // Applies the image to the home screen only: onHomeScreen is true and
                        // onLockScreen is false, so onWallpaperChanged takes its FLAG_SYSTEM
                        // branch.
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_wallpaper_24),
                            contentDescription =null,
                            modifier = Modifier
                                .padding(0.dp, toppaddingforiconsindownloadpage.dp, 0.dp, 0.dp)
                                .size(iconfortopbar.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication =null) {
                                    if (  checkForInternet(utils.activity) && getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)!=null){
                                        val urlto= getBitmapFromURL2(getallWall[pagerState.currentPage].favourite_imageurl)
                                        onWallpaperChanged(
                                            bitmap = urlto!!,
                                            onHomeScreen = true,
                                            onLockScreen = false,
                                            mainActivity
                                        )

                                    }else{
                                        ToastMessage(utils.activity,
                                            "Check your internet connection.")
                                    }
                                }
                        )

                    }}
                }
                }
            }
        }
    }
}






/**
 * Writes bitmap as a JPEG named after imageTitle. On Android Q and later it inserts a MediaStore
 * row; on older versions it writes a file into the public Pictures directory. If the resolver is
 * null or the insert returns no Uri, fos stays null, so nothing is written and no Toast appears.
 */
private  fun saveMediaToStorage(bitmap: Bitmap, mainActivity: MainActivity, imageTitle: String) {

    // Generating a file name
    val filename = "${imageTitle}.jpg"

    // Output stream
    var fos: OutputStream? = null

    // For devices running android >= Q
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // getting the contentResolver
        mainActivity.contentResolver?.also { resolver ->

            // Content resolver will process the contentvalues
            val contentValues = ContentValues().apply {

                // putting file information in content values
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                // RELATIVE_PATH places the item under Pictures. The column exists only from
                // Android Q, which is why older versions take the File branch.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // Inserting the contentValues to
            // contentResolver and getting the Uri
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // Opening an outputstream with the Uri that we got
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        // These for devices running on android < Q
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Before Q, a file with the same name is overwritten, since FileOutputStream truncates an
        // existing file.
        val image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }

    // use closes the stream even if compress throws. The Toast shows whether or not compress
    // reports success.
    fos?.use {
        // Finally writing the bitmap to the output stream that we opened
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity,"saved in Gallery",Toast.LENGTH_SHORT).show()
    }
}

/**
 * Saves the page at index of getallWall to the File that folderpath4 gives for its wall_id. It
 * skips the work if that file already exists, and on success sets itemIsDownloaded so the icon
 * switches to the check. Any exception is printed and swallowed, with no Toast.
 */
private  fun saveMediaToStorage3(bitmap: Bitmap, mainActivity: MainActivity,index:Int,itemIsDownloaded: MutableState<Boolean>,getallWall: List<wallpaper_favourite>) {

    try {
        val imagesViewModel= ViewModelProvider(mainActivity).get(images_viewmodel::class.java)

        // Because of this check, a second click on a page that is already saved writes nothing and
        // shows no Toast.
        if (!folderpath4(getallWall[index].wall_id.toString(), mainActivity).exists()) {
            // The !! throws NullPointerException if the path has no parent; the catch below takes
            // that like any other Exception.
            val mediaStorageDir = folderpath4(getallWall[index].wall_id.toString(), mainActivity).parentFile!!
            // This creates the wallpapers folder under Pictures (and Pictures) if it is missing.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            val imageFile = folderpath4(getallWall[index].wall_id.toString(), mainActivity)
            // FileOutputStream creates the file, or truncates it; the bitmap is then written as a
            // JPEG at quality 100.
            val fos = FileOutputStream(imageFile)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
            // Set only after the file has been written and closed, so the check icon appears only
            // for a file that was saved.
            itemIsDownloaded.value = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}



/**
 * Downloads src over an HttpURLConnection and decodes the body into a Bitmap, blocking the calling
 * thread until the body has been read. It returns null on any IOException, including a malformed
 * URL or an HTTP error status, and also when BitmapFactory cannot decode the data. Other
 * exceptions reach the caller, such as ClassCastException for a URL whose connection is not HTTP.
 */
fun getBitmapFromURL2(src: String): Bitmap? {
    return try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        // use closes the input stream before the connection is disconnected on the next line.
        val myBitmap = input.use { BitmapFactory.decodeStream(it) }
        connection.disconnect()
        myBitmap
    } catch (e: IOException) {
        // Log exception
        e.printStackTrace()
        null
    }
}
/**
 * Copies the window's current pixels into a new bitmap the size of decorView through PixelCopy,
 * suspending until the copy finishes or timeoutInMs runs out. Requires API 26 for the Window
 * overload of PixelCopy.request. createBitmap throws IllegalArgumentException if the decor view
 * has zero width or height, for example before layout.
 */
@RequiresApi(Build.VERSION_CODES.O)
// Extension function of the window class
suspend fun Window.drawToBitmap2(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    @IntRange(from = 1) timeoutInMs: Long = 1000L
): Bitmap {

    val bitmap = Bitmap.createBitmap(
        decorView.width,
        decorView.height,
        config
    )

    // Callback used to indicate that the request is complete and provide the resulting status
    // Here our result will be stored either in 0 or else
    var result = 1
    // Counted down once, from the PixelCopy callback. The latch also makes the callback's write to
    // result visible to the thread that reads it after await.
    val latch = CountDownLatch(1)
    // The callback is delivered on the main looper. If the await below ran on the main thread, the
    // callback could not run before the timeout.
    PixelCopy.request(
        this,
        bitmap,
        { copyResult -> result = copyResult;latch.countDown() },
        Handler(Looper.getMainLooper())
    )

    var isTimeout = false

    // The wait moves to the IO dispatcher, which keeps the main thread free to deliver the
    // callback. runCatching swallows an InterruptedException, which leaves isTimeout false.
    withContext(Dispatchers.IO) {
        runCatching {
            isTimeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS)
        }
    }

    // A copy that did not finish within timeoutInMs is reported as an IllegalStateException
    // instead of returning a blank bitmap.
    if (isTimeout) {
        throw IllegalStateException("Failed waiting for PixelCopy")
    }

    // result starts unequal to PixelCopy.SUCCESS, so a copy that never reports, or reports an
    // error, ends here.
    if (result != PixelCopy.SUCCESS) {
        throw IllegalStateException("Non success result: $result")
    }

    return bitmap
}

/**
 * Shows an AlertDialog while openDialog is true; dismissing it sets the flag to false. Its content
 * comes from simpleAlertDialog2Content, which gets the same state and activity.
 */
@Composable
fun SimpleAlertDialog2(mainActivity: MainActivity,openDialog: MutableState<Boolean>)
{
    if (openDialog.value){
        AlertDialog(
            onDismissRequest = {
                openDialog.value = false
            },
            buttons = {
                Card(
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp)
                ) {
                    simpleAlertDialog2Content(
                        openDialog =openDialog ,mainActivity = mainActivity)
                }
            }
       )
    }
}

/**
 * The lock screen takes precedence: with both flags true, only FLAG_LOCK is set. With both false,
 * nothing is set but the success Toast still shows. The null crop rectangle applies the whole
 * bitmap.
 */
private  fun onWallpaperChanged(bitmap: Bitmap, onHomeScreen: Boolean, onLockScreen: Boolean,  mainActivity: MainActivity) {
    val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(mainActivity)
    try {
        if (onLockScreen) {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
        } else if (onHomeScreen) {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
        }
        Toast.makeText(mainActivity, "Wallpaper Set!", Toast.LENGTH_SHORT).show()
    } catch (e: IOException) {
        e.printStackTrace()
        // Only IOException is caught here; any other exception from setBitmap reaches the caller.
        Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show()
    }
}
