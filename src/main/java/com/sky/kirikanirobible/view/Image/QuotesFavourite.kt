/*
 * Shows the user's favourite images in a horizontal pager and lets them remove, download or share
 * the image on the current page. favouritequotes observes the favourites list from the view model,
 * opens the pager at the page given by startIndex, and bases every action on
 * pagerstate.currentPage. A download passes a storage-permission check, fetches the image with
 * getBitmapFromURLimage and writes it with saveMediaToStorage2, which sets the imageDownloaded
 * state the screen owns so the download icon turns into a check. SimpleAlertDialogimage shows or
 * hides itself from a MutableState the screen passes in. drawToBitmap1 copies a window's pixels
 * into a bitmap by waiting for PixelCopy's callback, with a timeout.
 */
package com.sky.kirikanirobible.view.image

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.Window
import android.widget.Toast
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.sky.kirikanirobible.Entity.roomEntity.favourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewModel.favourite_viewModel
import java.io.File
import java.io.FileNotFoundException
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
 * Request code sent with the storage permission request, so the permission result that reaches the
 * activity carries this value.
 */
private const val REQUEST_CODE = 100

/**
 * Screen composable for the favourite images. startIndex is a string that must parse as an Int
 * (toInt throws NumberFormatException otherwise) and becomes the pager's first page. Nothing is
 * drawn until the favourites list is non-empty, and each button acts on
 * getalldata[pagerstate.currentPage].
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun favouritequotes(
    navController: NavHostController,
    mainActivity: MainActivity,
    startIndex:String
) {
    // ViewModelProvider scoped to mainActivity returns the same instance for the same owner and
    // class, so this screen shares the favourites data with other screens of that activity. The
    // lookup at 109 gets that same instance.
    val viewmodel: favourite_viewModel = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // The initial page is read only when the state is first created. Later changes to startIndex
    // do not move the pager.
    val pagerstate = rememberPagerState(startIndex.toInt())
    // The initial empty list makes the first frames see no data, so the isEmpty guard below draws
    // nothing until the LiveData delivers the stored favourites.
    val getalldata  = viewmodel.getalldata.observeAsState(initial = emptyList()).value
    val loadimage = remember{ mutableStateOf(false) }
    // The connectivity result is computed once and kept across recompositions. Only the retry
    // button in the offline view checks again.
    val checkinternet = remember {
        mutableStateOf(checkForInternet(mainActivity))
    }
    // The cast throws ClassCastException if the composition is not hosted directly by an Activity.
    var context :Activity = LocalContext.current as Activity
    val favouriteviewmodel: favourite_viewModel = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    val bitmaps = remember { mutableStateOf<Bitmap?>(null) }
    val download_btn = remember {
        mutableStateOf(false)
    }
    val controller =rememberScreenshotController()
    val scope = rememberCoroutineScope()
    val pagerstatestate = remember {
        mutableStateOf(pagerstate.currentPage)
    }

    // Owned here and passed into SimpleAlertDialogimage, which resets it to false when dismissed.
    var alertDialog = remember { mutableStateOf(false) }
    val loadclicker  = remember {
        mutableStateOf(false)
    }
    // Re-enable the remove button one second after a removal
    if (loadclicker.value){
        // While loadclicker is true the remove button is not composed. A quick second tap
        // therefore cannot delete the item that moves into the current index after the list
        // shrinks.
        Handler(Looper.getMainLooper()).postDelayed({
            loadclicker.value  = false
        },1000)

    }

    // Top bar colour: black when the dark flag is set, the fixed blue when no theme string is
    // stored, otherwise the stored string. parseColor throws IllegalArgumentException if the
    // stored string is not a valid colour.
    var selected_color_initial =  if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)){
        android.graphics.Color.parseColor("#000000")
    }
    else if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()){
        android.graphics.Color.parseColor("#3e54af")

    }
    else {
        android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
    }

    if (!getalldata.isEmpty()) {
        // remember has no key, so this is computed once for the page current at first composition.
        // After that it changes only through the scroll check below and the download handlers.
        val imageDownloaded = remember {
            mutableStateOf(folderpath(getalldata[pagerstate.currentPage].image_id.toString(), mainActivity).exists())
        }

        // Shown while alertDialog is true. The rationale branch of the download handler sets it.
        SimpleAlertDialogimage(mainActivity = mainActivity, openDialog = alertDialog)

    // The dark flag also picks the page background here: dark grey instead of white.
    Column(
        Modifier
            .fillMaxSize()
            .background(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color(android.graphics.Color.parseColor("#454545")) else Color.White)
    ) {
        TopAppBar(
            backgroundColor = Color(
                selected_color_initial),

            ) {

            Box(modifier = Modifier
                .fillMaxSize()
                .background(
                    Color(
                        selected_color_initial
                    ))) {
                // Back arrow with no ripple (indication is null). It pops this screen off the
                // navigation stack.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = utils.interactionSource,
                            indication = null,
                            onClick = { navController.popBackStack() }
                        ), tint = Color.White
                )
// The screenshot controller is attached to this title text only, so a capture through controller
// covers just this node.
Text(text = "image",modifier=Modifier
    .align(Alignment.Center)
    .attachController(controller),color= Color.White, fontSize = utils.fontsizefortoppar.sp)
            }



        }
        // When offline, this centred message and a retry button take the place of the pager and
        // action row.
        if (!checkinternet.value){
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)) {
                    Image(painter = painterResource(id = R.drawable.nowifi),
                        contentDescription ="",
                        modifier= Modifier
                            .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                            .size(utils.iconfortopbar.dp)
                            .align(Alignment.TopCenter))
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        modifier= Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center), textAlign = TextAlign.Center)
                    // Retry checks connectivity again. If it is now true, recomposition replaces
                    // this view with the pager.
                    OutlinedButton(
                        onClick = {
                          checkinternet.value =   checkForInternet(mainActivity)
                        },
                        modifier= Modifier.align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, defaultThemeColor)
                    ) {

                    }
                }
            }

        }
        else{
            if (getalldata.isEmpty()){
                Text(text = "No Images Found")
            }
            else{
        // One page per favourite. The weights 1.7 and 0.5 split the height below the top bar, so
        // the pager gets 1.7/2.2, about 77%, and the action row about 23%.
        HorizontalPager(
            count = getalldata.size,
            modifier = Modifier
                .weight(1.7f)
                .padding(top = 30.dp, start = 20.dp, end = 20.dp),
            state = pagerstate
        ) { page ->
            Card(
                Modifier.fillMaxSize(),
            ) {
                // Coil loads the image asynchronously from its URL. FillBounds stretches it to the
                // card's size, ignoring its aspect ratio.
                Image(
                    painter = rememberAsyncImagePainter(getalldata[page].favourite_imageurl),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        // currentPage changes during a swipe, so recomputing here while scrolling makes the flag
        // follow the new page. For example, swiping from page 2 to 3 re-checks the file for page
        // 3's image_id.
        if (pagerstate.isScrollInProgress){
            imageDownloaded.value =   folderpath(getalldata[pagerstate.currentPage].image_id.toString(),mainActivity).exists()
        }

        Row(
            modifier = Modifier
                .weight(0.5f)
                .padding(start = 14.dp, end = 14.dp, top = 0.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (download_btn.value.not()){
                Row(verticalAlignment = Alignment.CenterVertically) {
                // Download icon while the image file does not exist yet, check icon once it does.
                val download_icon =   if (imageDownloaded.value.not()){
                    R.drawable.download
                }
                else{
                    R.drawable.check
                }

                if (loadclicker.value.not()){

                    // Remove button: shows a toast, deletes the current page's favourite by
                    // image_id and sets loadclicker so the button hides for a second. getalldata
                    // is the list captured at this composition, and the LiveData redraws the pager
                    // once the row is gone.
                    OutlinedButton(
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(
                                android.graphics.Color.parseColor(
                                    "#F0F0F0"
                                )
                            )
                        ),
                        onClick = {

                                Toast.makeText(context," Remove From Favourites",Toast.LENGTH_SHORT).show()

                                if (getalldata.size == 1){
                                    // Removing the only favourite would leave nothing to show, so
                                    // the screen leaves first. The delete below still runs for
                                    // that item.
                                    navController.popBackStack()
                                }

                                    favouriteviewmodel.deleteimage(getalldata[pagerstate.currentPage].image_id)
                   loadclicker.value = true
                        },
                        modifier= Modifier.weight(0.9f)
                    ) {


                    }
                }

                Spacer(modifier = Modifier.padding(1.dp))
                // Download button. The branches below depend on the API level and the storage
                // permission state, and only the granted paths actually write the image.
                OutlinedButton(
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(
                            android.graphics.Color.parseColor(
                                "#F0F0F0"
                            )
                        )
                    ),
                    onClick = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            // Permission denied on API 23 or later: show the settings dialog when
                            // a rationale should be shown, otherwise ask for the permission.
                            if (ActivityCompat.checkSelfPermission(
                                    mainActivity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) == PackageManager.PERMISSION_DENIED
                            ) {
                                // shouldShowRequestPermissionRationale returns true after an
                                // earlier denial. In that case the dialog tells the user where to
                                // grant storage access instead of asking again.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        mainActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    alertDialog.value = true

                                } else if (ActivityCompat.checkSelfPermission(
                                        mainActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {

                                    // The null check uses getBitmapFromURL, while the bitmap that
                                    // is saved comes from a separate getBitmapFromURLimage call on
                                    // the same URL.
                                    if (checkForInternet(utils.activity) == true && getBitmapFromURL(getalldata[pagerstate.currentPage].favourite_imageurl)!=null){
                                        saveMediaToStorage2(getBitmapFromURLimage(getalldata[pagerstate.currentPage].favourite_imageurl)!!,mainActivity,pagerstate.currentPage,imageDownloaded,getalldata)
                                    }
                                    else{utils.ToastMessage(utils.activity , "Check your internet connection.") }

                                } else {
                                    // The request runs asynchronously. The image is not saved on
                                    // this tap even if the user grants the permission.
                                    ActivityCompat.requestPermissions(
                                        mainActivity,
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                        REQUEST_CODE
                                    )
                                }
                            } else  {

                                // Permission not denied: fetch and save straight away.
                                // saveMediaToStorage2 sets imageDownloaded itself on success.
                                if (ActivityCompat.checkSelfPermission(
                                        mainActivity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    if (checkForInternet(utils.activity) == true && getBitmapFromURL(getalldata[pagerstate.currentPage].favourite_imageurl)!=null){
                                        saveMediaToStorage2(getBitmapFromURLimage(getalldata[pagerstate.currentPage].favourite_imageurl)!!,mainActivity,pagerstate.currentPage,imageDownloaded,getalldata)
                                    }
                                    else{utils.ToastMessage(utils.activity , "Check your internet connection.") }

                                } else {
                                    ActivityCompat.requestPermissions(
                                        mainActivity,
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                        REQUEST_CODE
                                    )
                                }
                            }
                        }
                        else {
                            // Before API 23 storage permission is granted at install, so the image
                            // is saved with no runtime check.
                            if (checkForInternet(utils.activity) == true && getBitmapFromURL(getalldata[pagerstate.currentPage].favourite_imageurl)!=null){
                                saveMediaToStorage2(getBitmapFromURLimage(getalldata[pagerstate.currentPage].favourite_imageurl)!!,mainActivity,pagerstate.currentPage,imageDownloaded,getalldata)
                            }

                            else{utils.ToastMessage(utils.activity , "Check your internet connection.") }
                            // Reads the file state again after the save attempt so the icon
                            // matches what is on disk for this page.
                            imageDownloaded.value =   folderpath(getalldata[pagerstate.currentPage].image_id.toString(),mainActivity).exists()
                        }
                    },
                    modifier= Modifier.weight(1F)
                ) {
                    Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                        Icon(painter = painterResource(id = download_icon), contentDescription ="Www", modifier = Modifier.size(utils.icons.dp), tint = if (utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) Color.Black else Color.Black)
                        Text(text = "Download", color = Color.Black , fontSize = 13.sp)
                    }

                }
                Spacer(modifier = Modifier.padding(1.dp))

                  // Share fetches the current image again and hands the bitmap to
                  // utils.shareImageBitmap with an empty second argument, with the same
                  // connectivity and null check as the download button.
                  OutlinedButton(
                      colors = ButtonDefaults.buttonColors(
                          backgroundColor = Color(
                              android.graphics.Color.parseColor(
                                  "#F0F0F0"
                              )
                          )
                      ),
                      onClick = {
                          if (checkForInternet(utils.activity) == true && getBitmapFromURL(getalldata[pagerstate.currentPage].favourite_imageurl)!=null){
                              utils.shareImageBitmap(getBitmapFromURLimage(getalldata[pagerstate.currentPage].favourite_imageurl)!!, "", mainActivity)
                          }
                          else{utils.ToastMessage(utils.activity , "Check your internet connection.") }
                      },
                      modifier= Modifier.weight(0.8F)
                  ) {
                      Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                          Icon(imageVector = Icons.Default.Share, contentDescription ="Wee", modifier = Modifier.size(utils.icons.dp), tint = if (utils.sharedHelper.getBoolean(
                                      mainActivity,
                                      utils.dark
                                  )
                              ) Color.Black else Color.Black)
                          Text(text = "Share", color = Color.Black, fontSize = 13.sp)
                      }

                  }
                }
            }
            }


        }
        }
    }
    }

}

/**
 * Dialog that tells the user how to grant storage permission. It is composed only while openDialog
 * is true. Tapping outside, pressing back or tapping Confirm sets it to false, which removes it on
 * the next recomposition. The caller owns the state.
 */
@Composable
fun SimpleAlertDialogimage(mainActivity: MainActivity, openDialog: MutableState<Boolean> ) {
    if (openDialog.value) {

        AlertDialog(
            onDismissRequest = {
                // Dismiss the dialog when the user clicks outside the dialog or on the back
                // button.
                openDialog.value = false
            },
            buttons = {


            Card(
                modifier = Modifier
                    .width(300.dp)
                    .height(150.dp),
            ) {

                // In the 150 dp card the weights 1.3 and 0.3 give the message about 122 dp and the
                // Confirm button about 28 dp.
                Column() {
                    Text(
                        text = "Please Go Settings->Apps->Permission->Storage",
                        modifier = Modifier.padding(start = 10.dp, top = 10.dp).weight(1.3f),
                        fontSize = 13.sp,
                        color = LocalContentColor.current
                    )
                    TextButton(
                        onClick = { openDialog.value = false },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally).weight(0.3f)
                    ) {
                        Text("Confirm",color = Color.Red, fontSize =  15.sp,)
                    }

                }

            }

            }
        )
    }
}



/**
 * Fetches and decodes an image over HTTP on the calling thread. Firebase Performance wraps the
 * connection so the request is measured. Returns null on any IOException, and also when
 * BitmapFactory cannot decode the stream. use closes the input stream before also disconnects.
 */
fun getBitmapFromURLimage(src: String?): Bitmap? {
    return try {
        val url = URL(src)
        val connection: HttpURLConnection =
            FirebasePerfUrlConnection.instrument(url.openConnection ()) as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Saves a JPEG at quality 100 named imageTitle.jpg in the public Pictures collection. On API 29
 * and later it inserts a MediaStore row with a relative path and writes through the returned URI.
 * Earlier versions write the file directly. If the insert or openOutputStream returns null,
 * nothing is written and no toast appears.
 */
@Throws(FileNotFoundException::class)
private fun saveMediaToStorage(bitmap: Bitmap,mainActivity: MainActivity,imageTitle:String) {
    //Generating a file name
    val filename = "${imageTitle}.jpg"

    var fos: OutputStream? = null
     if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
         mainActivity.contentResolver?.also { resolver ->
             val contentvalues = ContentValues().apply {
                 put(MediaStore.MediaColumns.DISPLAY_NAME,filename)
                 put(MediaStore.MediaColumns.MIME_TYPE,"image/jpg")
                 put(MediaStore.MediaColumns.RELATIVE_PATH,Environment.DIRECTORY_PICTURES)
             }
             // insert returns null if the row cannot be created. fos then stays null and the use
             // block below is skipped.
             val imageuri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentvalues)
             fos = imageuri?.let { resolver.openOutputStream(it) }
         }
     }
    else{
         var imageFile = File(Environment.getExternalStoragePublicDirectory(
             Environment.DIRECTORY_PICTURES),filename)


         fos = FileOutputStream(imageFile)
     }
    fos?.use {
        //Finally writing the bitmap to the output stream that we opened
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity,"saved in Gallery",Toast.LENGTH_SHORT).show()
    }

}

/**
 * Writes the bitmap for favourite[currentPage] as a JPEG at quality 100, but only if its
 * folderpath file does not exist yet, so repeated taps do not write it again. On success it sets
 * imageDownloaded to true. Any exception is printed and swallowed, which leaves the flag
 * unchanged.
 */
private fun saveMediaToStorage2(bitmap: Bitmap, activity: MainActivity, currentPage:Int, imageDownloaded:MutableState<Boolean>,favourite: List<favourite>) {

    try {
        var imagesviewmodel: images_viewmodel =
            ViewModelProvider(activity).get(images_viewmodel::class.java)



        if (folderpath(favourite.get(currentPage).image_id.toString(), activity).exists() == false) {
            // Builds Pictures/<app name without spaces>/Images. An app name of "Foo Bar" gives
            // .../Pictures/FooBar/Images.
            val myDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator +
                        activity.resources.getString(R.string.app_name)
                            .replace(" ", "") + File.separator + "Images"

            val folder = File(myDir)
            // mkdirs creates any missing parent folders before the output stream is opened.
            if (!folder.exists()) folder.mkdirs()
            val imageFile = folderpath(favourite.get(currentPage).image_id.toString(),activity)
            val fos = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Toast.makeText(activity,"saved in Gallery",Toast.LENGTH_SHORT).show()

            imageDownloaded.value = true

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Suspending copy of this window's pixels into a new bitmap of decorView's size. createBitmap
 * throws IllegalArgumentException if the width or height is 0. It throws IllegalStateException on
 * timeout (1000 ms by default) or when PixelCopy reports anything other than SUCCESS.
 */
suspend fun Window.drawToBitmap1(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    timeoutInMs: Long = 1000L
): Bitmap {
    // Starts as ERROR_UNKNOWN so that a result never set by the callback ends in the exception
    // below.
    var result = PixelCopy.ERROR_UNKNOWN
    val latch = CountDownLatch(1)
    var bitmap: Bitmap
    bitmap =  Bitmap.createBitmap(decorView.width, decorView.height, config)
    // The callback runs on the main looper. It stores the result before counting down, and the
    // latch makes that write visible to the reader after await.
    PixelCopy.request(this,bitmap, {
        result = it
        latch.countDown()
    }, Handler(Looper.getMainLooper()))
    var timeout = false
    // The wait runs on the IO dispatcher so the main thread stays free. If the wait held the main
    // thread, the callback posted to the main looper could not run until the timeout. runCatching
    // swallows an interrupt, leaving timeout false and result unchanged.
    withContext(Dispatchers.IO) {
        kotlin.runCatching { timeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS) }
    }
    if (timeout) throw IllegalStateException("Failed waiting for PixelCopy")
    when (result) {
        PixelCopy.SUCCESS -> {
            return bitmap

        }
        else -> throw IllegalStateException("Non success result: $result")
    }
}
