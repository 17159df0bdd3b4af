/*
 * Shows one category's images in a full-screen pager, with native ad pages mixed in when ads
 * apply, and lets the user favourite, save or share the image on the current page. singleimage
 * sends the image-list request only while the global imdown flag is false and stores the body in
 * the shared imageshown. It rebuilds its page list from imageshown on every composition, so
 * imageshown must already hold a list when the screen first composes. Saving and sharing fetch the
 * bitmap with getBitmapFromURL, and saveMediaToStorage1 writes it to the file that folderpath
 * names; that same file decides the downloaded icon. On Android M and later each save first goes
 * through a storage-permission flow using SimpleAlertDialog and REQUEST_CODE, and an info icon
 * opens the ownership sheet built by MainScreenimage and BottomSheetimage.
 */
package com.sky.kirikanirobible.view.image

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.Window
import android.widget.Toast

import androidx.activity.compose.BackHandler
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import coil.compose.rememberImagePainter

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.Entity.ApiEntity.imagesEntity.ImagesEntity
import com.sky.kirikanirobible.Entity.gentral_model.nativead_model
import com.sky.kirikanirobible.Entity.roomEntity.favourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.view.Image.imageshown
import com.sky.kirikanirobible.view.Image.imshow
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.loadinDialog
import com.sky.kirikanirobible.view.nativeadscreen
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.view.wallpaper.increment
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewModel.Favouriteviewmodel
import com.sky.kirikanirobible.viewmodel.newviewmodel

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passed with every WRITE_EXTERNAL_STORAGE request in this file, from the download button and from
 * SimpleAlertDialog. The activity's permission-result callback receives the same code back.
 */
private const val REQUEST_CODE = 100
/**
 * Guards the image-list request in singleimage. It is set to true before the call is enqueued, so
 * every later composition skips the request while it stays true; nothing in this file sets it back
 * to false.
 */
var imdown=false
/**
 * Builds the image viewer. imageindex is the image's position in img_list as a decimal string,
 * valuechecker is the top-bar title and categoryid is sent with the request. alertw decides
 * whether the pager appears, imageshown supplies the pages, and imageindex, mapped past any
 * inserted ad entries, gives the start page.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun singleimage(imageindex:String,mainActivity:MainActivity,navController:NavHostController,valuechecker:String,categoryid:String) {
    // Top-bar colour as an ARGB int: black in dark mode, otherwise the saved theme string, falling
    // back to #3e54af when none is saved. Color.parseColor throws IllegalArgumentException during
    // composition if the saved string is not a colour it can read.
    var themeColor: Int
    val context: Context = mainActivity
    // Written from the network callbacks to swap the spinner for the pager. Because it is
    // remembered, it survives recompositions but starts false each time the screen enters
    // composition.
    var alertw = remember {
        mutableStateOf(false)
    }
    if(utils.sharedHelper.getBoolean(context,utils.dark)){
        themeColor = Color.parseColor("#000000")
    }
    else {
         themeColor = if (utils.sharedHelper.getString(context, utils.theme).isNullOrEmpty()){
            Color.parseColor("#3e54af")
        } else {
            Color.parseColor(utils.sharedHelper.getString(context, utils.theme))
        }
    }
    // imdown is flipped before enqueueing, so a recomposition that happens while the request is in
    // flight does not send a second request.
    if (!imdown){
        imdown=true
        //Category wise images
        val viewmodel:newviewmodel =
            ViewModelProvider(mainActivity)[newviewmodel::class.java]
        try {
            // Imageshow's result is forced with !!, so a null Call throws here and the outer catch
            // only prints it; no request is made and alertw stays false. On Android, Retrofit
            // delivers the enqueue callbacks on the main thread, which is why they can write
            // Compose state directly.
            val call:Call<ImagesEntity>? = com.sky.kirikanirobible.view.Image.Imageshow(categoryid,"Andorid", "com.sky.kirikanirobible", "1.0","hsjd","adjhf")
            call!!.enqueue(object : Callback<ImagesEntity> {
                override fun onResponse(call: Call<ImagesEntity>, response: Response<ImagesEntity>) {
                    try {
                        if (response.isSuccessful) {
                            // imageshown is read on every composition below, so replacing it here
                            // changes the page list on the next recomposition. The remembered
                            // pager state keeps its first start page.
                            imageshown = response.body()
                            // When the body is null, the !! here throws NullPointerException and
                            // the generic catch prints it. alertw stays false and loadinDialog
                            // keeps its value, so the spinner remains.
                            println("Imageresponse_whatcan i do" + (imageshown!!.data))
                            println("Imageresponse_whatcan i do" + (imageshown!!.result))
                            println("Imageresponse_whatcan i do" + (imageshown!!.msg))
                            // Only result "1" reveals the pager. A successful HTTP response with
                            // any other result turns off loadinDialog but leaves alertw false, so
                            // the spinner stays.
                            if (imageshown!!.result=="1"){
                                alertw.value=true
                            }
                            loadinDialog.value=false
                        } else {
                            // For a non-success HTTP status the pager is shown from whatever list
                            // imageshown already held, and loadinDialog is not reset in this
                            // branch.
                            println("Imageresponse fault")
                            // The pages are built from the list the category screen loaded.
                            alertw.value=true
                        }
                    } catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Connection errors and body-conversion errors arrive here. The global loading
                // dialog is turned off and the pager is shown from the list imageshown already
                // holds.
                override fun onFailure(call: Call<ImagesEntity>, t: Throwable) {
                    try {
                        println("OnResponse Failure " + t.message)
                        loadinDialog.value=false
                        alertw.value=true
                    } catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: SocketException) {
            e.printStackTrace()
        } catch (e:Exception){
            e.printStackTrace()
        }


    }

    // Rebuilt on every composition. Each entry's fourth field is the image's position in img_list,
    // or -1 for an ad entry, whose other three fields are the literal "ad". The rest of the screen
    // tells ad pages from images by testing image_id against "ad".
    var urlwithad= ArrayList<nativead_model>()
    var startPage:Int
    // Ads are left out when a subscription is active, when the saved adsType is anything other
    // than "1", or when no native ad id is saved. Ad pages are mixed in only if none of these
    // holds.
    if (utils.sharedHelper.getBoolean(context, utils.subscriptionEnable) || utils.sharedHelper.getString(
            context,
            utils.adsType
        ) != "1" || utils.sharedHelper.getString(context, utils.nativeadid).isNullOrEmpty()
    ) {

        // Without ads, page i is image i, so imageindex serves unchanged as the start page.
        // imageshown!! throws if no list has been loaded yet.
        for (i in 0 until imageshown!!.data.img_list.size) {
            val url = imageshown!!.data.img_list.get(i)
            val dats =
                nativead_model(url.image_id, url.image_url, url.image_title, i)
            urlwithad.add(dats)
        }
        startPage=imageindex.toInt()
    }
    else{
        // nativerow is parsed with toInt on every loop pass, so it must be a positive integer
        // string. "0" makes the modulo throw ArithmeticException, and non-digits throw
        // NumberFormatException.
        val nativerow: String = mainActivity.getString(R.string.nativerow)
        println("value with ad")
        // An ad entry goes before every nativerow-th image
        for (i in 0 until imageshown!!.data.img_list.size) {
            // Example: with nativerow 3 and seven images, the pages are 0, 1, 2, ad, 3, 4, 5, ad,
            // 6. Ads go in before i = 3 and i = 6, never before the first image.
            if (i % nativerow.toInt() == 0 && i > 0) {
                val nativer =
                    nativead_model(
                        "ad",
                        "ad",
                        "ad",
                        -1
                    )
                urlwithad.add(nativer)
                val url = imageshown!!.data.img_list.get(i)
                val dats =
                    nativead_model(
                        url.image_id,
                        url.image_url,
                        url.image_title,
                        i
                    )
                urlwithad.add(dats)
                // Grows by one for each ad entry added. The list is rebuilt on every composition,
                // so the counter grows again on each recomposition too.
                increment++
            } else {
                val url = imageshown!!.data.img_list.get(i)
                val nativer =
                    nativead_model(
                        url.image_id,
                        url.image_url,
                        url.image_title,
                        i
                    )
                urlwithad.add(nativer)
            }
        }
        // Maps the image index to its page; in the example above, image 4 sits at page 5. get
        // throws IndexOutOfBoundsException when imageindex lies outside img_list.
        val startImage=imageshown!!.data.img_list.get(imageindex.toInt())
        println("imageindexvalue $imageindex element ${nativead_model(startImage.image_id,startImage.image_url,startImage.image_title,imageindex.toInt())}")
        // indexOf matches with equals, so the page is found only if nativead_model compares by its
        // fields. A failed lookup gives -1 as the start page.
        val indexx=urlwithad.indexOf(nativead_model(startImage.image_id, startImage.image_url, startImage.image_title, imageindex.toInt()))
        println("adwithindexvalue $indexx")
        startPage=indexx
    }
    // initialPage is read only when the state is first remembered. A different startPage on a
    // later recomposition does not move the pager.
    val pagerState = rememberPagerState(initialPage =startPage)
    val imageDownloaded = remember {
        // Seeded from whether the start page's image file already exists on disk, because
        // currentPage equals the start page when this is first remembered.
        mutableStateOf(folderpath(urlwithad[pagerState.currentPage].image_id.toString(),mainActivity).exists())
    }
    // Checked only when first remembered. Only the Retry button refreshes it, so losing the
    // connection later does not bring back the offline view.
    var network_status = remember { mutableStateOf(checkForInternet(context)) }
    // The cast throws unless LocalContext is an Activity. The favourite buttons' toasts use this
    // context.
    val context1 = LocalContext.current as Activity


    // Scoped to the activity through ViewModelProvider, so every screen that asks the same
    // activity for it gets the same instance.
    val favouriteviewmodel = ViewModelProvider(mainActivity).get(Favouriteviewmodel::class.java)
   val image = remember {
        mutableStateOf<Bitmap?>(null)
    }
    // Never set here, so the action buttons stay visible
    val hide_buttons = remember {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    val models: images_viewmodel =
        ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    val currentpage = remember {
        mutableStateOf(pagerState.currentPage)
    }
    // Reading the favourites LiveData as state subscribes this composable. Any change to the
    // stored favourites recomposes it, and the favourite check after the pager runs again.
    val data: List<favourite> = favouriteviewmodel.getalldata.observeAsState(listOf()).value

    var selectedIndex by remember { mutableStateOf(-1) }
    // Opened when the system reports that a storage-permission rationale should be shown.
    // SimpleAlertDialog reads it and closes it.
    val openDialog = remember { mutableStateOf(false) }
    //Bottom Sheet
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            true
        },
    )

    // Enabled only while the sheet is visible, so back hides the sheet. hide is a suspend
    // function, so it needs the coroutine.
    BackHandler(sheetState.isVisible) {
        coroutineScope.launch {
            sheetState.hide()
        }
    }
    // Draws nothing unless openDialog is true, so it can be composed on every pass.
    SimpleAlertDialog(mainActivity, openDialog)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                    ComposeColor(
                        Color.parseColor("#454545")
                    )
                } else {
                    ComposeColor.White
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopAppBar(
            modifier = Modifier.height(70.dp),
            backgroundColor = ComposeColor(themeColor)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ComposeColor(themeColor)),
                contentAlignment = Alignment.TopStart
            ) {

                // The arrow only pops the navigation back stack. The unconditional BackHandler at
                // the end also sets imshow to false before popping.
                Icon(Icons.Default.KeyboardArrowLeft, "", modifier = Modifier
                    .size(utils.iconfortopbar.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = utils.interactionSource, indication = null,
                    ) {
                        navController.popBackStack()
                    }, tint = ComposeColor.White)
                Text(
                    text = valuechecker,
                    modifier = Modifier.align(Alignment.Center),
                    color = ComposeColor.White,
                    fontSize = utils.fontsizefortoppar.sp
                )
                // The info icon appears only on image pages and opens the ownership sheet that
                // MainScreenimage renders.
                if (urlwithad[pagerState.currentPage].image_id!="ad") {
                    Icon(
                        painterResource(R.drawable.ic_baseline_info_24),
                        "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .padding(end = 5.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = utils.interactionSource, indication = null,
                            ) {
                                coroutineScope.launch {
                                    sheetState.show()
                                }
                            },
                        tint = ComposeColor.White
                    )
                }
            }
        }
        // Offline view, shown when the remembered network check was false.
        if (!network_status.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    contentAlignment = Alignment.TopStart, modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                ) {
                    Image(
                        painterResource(id = R.drawable.nowifi), "", modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter)
                    )
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = "Please check your Internet Connection And Try Again",
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                    )
                    // Retry re-runs the check. A true result recomposes into the spinner or the
                    // pager, depending on alertw.
                    OutlinedButton(
                        onClick = {
                            network_status.value = checkForInternet(mainActivity)
                        },
                        shape = RoundedCornerShape(20.dp),
                        modifier = Modifier.align(Alignment.BottomCenter),
                        border = BorderStroke(2.dp, defaultThemeColor)
                    ) {
                        Text(text = "Retry")
                    }
                }
            }
        } else {
            // The spinner stays until the response reports result "1" or the request fails.
            if (!alertw.value) {
                Column (modifier=Modifier.fillMaxSize(),verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                    CircularProgressIndicator()
                }
            }
            else{
                // Used only for delete_checker's first value. The assignment after the pager
                // replaces that value with the current page's state on every composition.
                val index=Integer.parseInt(imageindex)
                val delete_checker = remember {
                    mutableStateOf(favouriteviewmodel.checkfavimage(urlwithad[index].image_id))
                }

                // One page per urlwithad entry. Weight 1.7 here and 0.5 on the action row split
                // the height left under the top bar about 77% to 23%, that is 1.7 / 2.2 and 0.5 /
                // 2.2.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .weight(1.7f)
                        .padding(
                            start = 20.dp, top = 30.dp, end = 20.dp
                        ), count = urlwithad.size
                ) { page ->
                    if (urlwithad[page].image_id!="ad") {
                        // Image pages load their URL through Coil's painter and fit inside a
                        // rounded card; ad entries render nativeadscreen instead.
                        Card(Modifier.fillMaxSize(), shape = RoundedCornerShape(10.dp)) {
                            Image(
                                painter = rememberImagePainter(data = urlwithad[page].image_url),
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxSize(),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        nativeadscreen(mainActivity)
                    }
                }
                // Both values are recomputed on every composition, so when the pager settles on
                // another page the download icon and favourite state follow it. They are read from
                // disk and from checkfavimage for the current page.
                imageDownloaded.value =
                    folderpath(urlwithad[pagerState.currentPage].image_id.toString(),mainActivity).exists()
                delete_checker.value=
                    (favouriteviewmodel.checkfavimage(urlwithad[pagerState.currentPage].image_id))
                Row(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(start = 14.dp, top = 0.dp, end = 14.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // On ad pages this inner row is not composed, but the outer row keeps its
                    // weighted height.
                    if (urlwithad[pagerState.currentPage].image_id != "ad" && !hide_buttons.value) {
                        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                            // Chooses the download button's icon: a check mark once the current
                            // image's file exists, the download icon otherwise.
                            val fav_image =
                                if (!imageDownloaded.value) { R.drawable.download } else {
                                    R.drawable.check
                                }
                            // A current favourite shows a button that removes it; otherwise the
                            // button adds it. In both cases the state is read back from
                            // checkfavimage straight after the change rather than flipped locally.
                            if (delete_checker.value) {
                                OutlinedButton(
                                    onClick = {
                                        favouriteviewmodel.deleteimage(
                                            urlwithad[pagerState.currentPage].image_id
                                        )
                                        delete_checker.value = favouriteviewmodel.checkfavimage(
                                            urlwithad[pagerState.currentPage].image_id
                                        )
                                        Toast.makeText(context1, "Removed From Favourites", Toast.LENGTH_SHORT).show()
                                    },
                                modifier = Modifier
                                    .weight(0.9f),
                                    enabled = if (urlwithad[pagerState.currentPage].image_id == "ad") {
                                        false
                                    } else {
                                        true
                                    },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = ComposeColor(
                                            Color.parseColor(
                                                "#F0F0F0"
                                            )
                                        )
                                    )
                                ) {
                                    Text(text = "Favorite")
                                }
                            } else {
                                // Stores the current page's image id and URL with the current time
                                // in milliseconds; the first constructor argument is 0.
                                OutlinedButton(
                                    onClick = {
                                            Toast.makeText(context1, "Added To Favourites", Toast.LENGTH_SHORT).show()
                                            val favourite = favourite(
                                        0,
                                        urlwithad[pagerState.currentPage].image_id,
                                        urlwithad[pagerState.currentPage].image_url,
                                        Calendar.getInstance().timeInMillis
                                    )
                                    favouriteviewmodel.insertimages(favourite)
                                    delete_checker.value = favouriteviewmodel.checkfavimage(
                                        urlwithad[pagerState.currentPage].image_id
                                    )
                                }, modifier = Modifier
                                    .weight(0.9f),
                                    enabled = if (urlwithad[pagerState.currentPage].image_id == "ad") {
                                        false
                                    } else {
                                        true
                                    },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = ComposeColor(
                                            Color.parseColor(
                                                "#F0F0F0"
                                            )
                                        )
                                    )
                                    ) { Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly) {
                                    Image(
                                        painterResource(id = R.drawable.fav), "",
                                        modifier = Modifier.size(utils.icons.dp),
                                        colorFilter = ColorFilter.tint(
                                            if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                                                ComposeColor.Black
                                            } else {
                                                ComposeColor.Black
                                            }
                                        )
                                    )
                                    Text(text = "Favorite", color = ComposeColor.Black, fontSize = 13.sp)
                                }
                                }
                            }
                        Spacer(modifier = Modifier.padding(1.dp))
                            // On Android M and later, a denied WRITE_EXTERNAL_STORAGE permission
                            // either opens the rationale dialog or leads to a permission request.
                            // A permission that is not denied goes straight to fetching and
                            // saving.
                            OutlinedButton(
                                onClick = {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                         // -1 is PackageManager.PERMISSION_DENIED.
                                         if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == -1
                                        ) {
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            ) {
                                                openDialog.value = true
                                            } else {
                                                if (ActivityCompat.checkSelfPermission(
                                                        mainActivity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                ) {
                                                    // The image is downloaded once for the null test and
                                                    // again for the save, so each click fetches the URL
                                                    // twice. A null from an IO error or from an
                                                    // undecodable body shows the internet toast.
                                                    if (checkForInternet(
                                                        utils.activity
                                                    ) && getBitmapFromURL(urlwithad.get(pagerState.currentPage).image_url) != null) {
                                                        val image = getBitmapFromURL(
                                                            urlwithad.get(pagerState.currentPage).image_url
                                                        )!!
                                                        // Receives the page index, not the image index;
                                                        // saveMediaToStorage1 looks up the image id in
                                                        // urlwithad itself.
                                                        saveMediaToStorage1(
                                                            image,
                                                            mainActivity,
                                                            pagerState.currentPage,
                                                            imageDownloaded,urlwithad
                                                        )
                                                    } else {
                                                        utils.ToastMessage(
                                                            utils.activity,
                                                            "Check your internet connection."
                                                        )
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
                                            // Reached when the first check did not return -1. A
                                            // granted permission here leads to the fetch and save.
                                            if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED
                                            ) {
                                                if (checkForInternet(
                                                        utils.activity
                                                    ) && getBitmapFromURL(urlwithad.get(pagerState.currentPage).image_url) != null) {
                                                    val image = getBitmapFromURL(
                                                        urlwithad.get(pagerState.currentPage).image_url
                                                    )!!
                                                    saveMediaToStorage1(
                                                        image,
                                                        mainActivity,
                                                        pagerState.currentPage,
                                                        imageDownloaded,urlwithad
                                                    )
                                                } else {
                                                    utils.ToastMessage(
                                                        utils.activity,
                                                        "Check your internet connection."
                                                    )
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
                                        // Before Android M, storage permission is granted at
                                        // install time, so the save runs without a runtime check.
                                        if (checkForInternet(utils.activity) && getBitmapFromURL(
                                                urlwithad.get(pagerState.currentPage).image_url
                                            ) != null) {
                                            val image = getBitmapFromURL(
                                                urlwithad.get(pagerState.currentPage).image_url
                                            )!!
                                            saveMediaToStorage1(
                                                image,
                                                mainActivity,
                                                pagerState.currentPage,
                                                imageDownloaded,urlwithad
                                            )
                                        } else {
                                            utils.ToastMessage(
                                                utils.activity,
                                                "Check your internet connection."
                                            )
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .weight(1.0f),
                                enabled = if (urlwithad[pagerState.currentPage].image_id == "ad") {
                                    false
                                } else {
                                    true
                                },
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = ComposeColor(
                                        Color.parseColor(
                                            "#F0F0F0"
                                        )
                                    )
                                )
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly) {
                                    Icon(
                                        painterResource(fav_image),
                                        "Www",
                                        modifier = Modifier.size(utils.icons.dp),
                                        tint = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                                            ComposeColor.Black
                                        } else {
                                            ComposeColor.Black
                                        }
                                    )
                                    Text(
                                        text = "Download",
                                        color = ComposeColor.Black,
                                        fontSize = 13.sp
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.padding(1.dp))
                            // Share fetches the bitmap the same two-step way as Download and hands
                            // it to utils.shareImageBitmap with an empty second argument. It needs
                            // no storage permission here.
                            OutlinedButton(
                                onClick = {
                                    if (checkForInternet(utils.activity) && getBitmapFromURL(
                                            urlwithad.get(pagerState.currentPage).image_url
                                        ) != null) {
                                        val image = getBitmapFromURL(
                                            urlwithad.get(pagerState.currentPage).image_url
                                        )!!
                                        utils.shareImageBitmap(
                                            image, "",
                                            mainActivity
                                        )
                                    } else {
                                        utils.ToastMessage(
                                            utils.activity,
                                            "Check your internet connection."
                                        )
                                    }
                                },
                                modifier = Modifier
                                    .weight(0.8f),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = ComposeColor(
                                        Color.parseColor(
                                            "#F0F0F0"
                                        )
                                    )
                                )
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly) {
                                    Icon(
                                        imageVector = Icons.Default.Share, "Wee",
                                        modifier = Modifier.size(utils.icons.dp),
                                        tint = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                                            ComposeColor.Black
                                        } else {
                                            ComposeColor.Black
                                        }
                                    )
                                    Text(
                                        text = "Share",
                                        color = ComposeColor.Black,
                                        fontSize = 13.sp
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Registered without a condition: system back clears the global imshow flag and then pops the
    // back stack.
    BackHandler {
        imshow = false
        navController.popBackStack()
    }
    // Composed after the viewer content, so the sheet draws above it.
    MainScreenimage(sheetState = sheetState, navController = navController, mainActivity)
    if (selectedIndex == 1) {
        AlertDialog(
            onDismissRequest = { }, buttons = { }
        )
    }
}


/**
 * Writes a JPEG named after imageTitle into Pictures. On Android Q and later it inserts a
 * MediaStore row and writes through the returned Uri; before Q it opens a file in the public
 * Pictures directory. If the insert or openOutputStream yields null, nothing is written and no
 * toast appears.
 */
@Throws(FileNotFoundException::class)
private fun saveMediaToStorage(bitmap: Bitmap, mainActivity: MainActivity,imageTitle:String) {
    // Generating a file name
    val filename = "$imageTitle.jpg"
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
                // RELATIVE_PATH is a MediaStore column only from Android Q, which is why this path
                // sits in the Q branch.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // Inserting the contentValues to
            // contentResolver and getting the Uri
            val imageUri: Uri? =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // Opening an outputstream with the Uri that we got
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        // These for devices running on android < Q

        val imagesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Before Q the file is opened directly. A missing Pictures directory makes
        // FileOutputStream throw FileNotFoundException, which the @Throws annotation declares.
        var image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }

    // use closes the stream even if compress throws. Quality 100 is the highest JPEG setting, and
    // the toast shows whatever compress returned.
    fos?.use {
        // Finally writing the bitmap to the output stream that we opened
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()

    }
}



/**
 * Saves to <Pictures>/<image_id>.jpg and does nothing if that file already exists, so an image is
 * never written twice. Any exception is only printed, and imageDownloaded stays false. It turns
 * true only after the file is closed.
 */
private fun saveMediaToStorage1(bitmap: Bitmap,mainActivity: MainActivity,index:Int,imageDownloaded:MutableState<Boolean>,urlwithad:ArrayList<nativead_model>) {

    try {
        val models: images_viewmodel =
            ViewModelProvider(mainActivity)[images_viewmodel::class.java]
        // Tests the same path written below, so the existence check and the save target stay in
        // step. An image that is already saved is skipped without a toast.
        if(!folderpath(urlwithad.get(index).image_id.toString(),mainActivity).exists()){
            val filepath =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString())
            // Creates the public Pictures directory when it is missing, because FileOutputStream
            // does not create parent directories.
            if (!filepath.exists()) {
                filepath.mkdirs()
            }
            val imageFile = folderpath(urlwithad.get(index).image_id.toString(),mainActivity)
            val fos = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
            // Flipping this state shows the check-mark icon on the next recomposition.
            imageDownloaded.value=true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * Resolves <public Pictures>/<image_id>.jpg; for example, id 57 gives Pictures/57.jpg. The
 * downloaded check and saveMediaToStorage1 both use it, so an image counts as downloaded exactly
 * when this file exists. mainActivity plays no part in the path.
 */
fun folderpath(image_id:String,mainActivity: MainActivity): File {
    val filepath =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString())
    return File(
        filepath, "${image_id}" + ".jpg"
    )
}
/**
 * Blocking HTTP fetch and decode that holds the calling thread until the whole body is read.
 * Firebase Performance's instrument wraps the connection so the request is measured. Returns null
 * for any IOException, a malformed URL included, and when BitmapFactory cannot decode the body;
 * other exceptions reach the caller.
 */
fun getBitmapFromURL(src: String?): Bitmap? {
    var myBitmap: Bitmap? = null
    try {
        val url = URL(src)
        val connection: HttpURLConnection =
            FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        connection.setDoInput(true)
        connection.connect()
        val input: InputStream = connection.getInputStream()
        // use closes the input stream even if decoding throws.
        myBitmap = input.use { BitmapFactory.decodeStream(it) }
        connection.disconnect()
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
    return myBitmap
}


/**
 * Copies the window's current pixels into a new bitmap the size of the decor view through
 * PixelCopy. The callback runs on the main looper and records the result, while the latch wait
 * moves to the IO dispatcher so the main thread stays free to deliver it. Throws
 * IllegalStateException on timeout (1000 ms by default) or on any result other than SUCCESS. A
 * decor view with zero width or height makes createBitmap throw before any copy.
 */
@RequiresApi(Build.VERSION_CODES.O)
suspend fun Window.  drawToBitmap(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    timeoutInMs: Long = 1000L,
): Bitmap {
    var result = PixelCopy.ERROR_UNKNOWN
    val latch = CountDownLatch(1)
    var bitmap = Bitmap.createBitmap(
        this@drawToBitmap.decorView.width,
        this@drawToBitmap.decorView.height,
        config
    )
    // countDown in the callback and await below form a happens-before edge, so the value written
    // to result is visible once the wait returns.
    PixelCopy.request(this@drawToBitmap, bitmap, { r ->
        r.also { result = r }
        latch.countDown()
    }, Handler(Looper.getMainLooper()))
    var timeout = false
    withContext(Dispatchers.IO) {
        // runCatching swallows an interrupted await. timeout then stays false, and if no callback
        // arrived, result is still ERROR_UNKNOWN, so the next check throws.
        runCatching {
            timeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS)
        }
    }
    if (timeout) {
        throw IllegalStateException("Failed waiting for PixelCopy")
    }
    if(result != PixelCopy.SUCCESS) {
        throw IllegalStateException("Non success result: $result")
    }
    return bitmap
}

/**
 * Rationale dialog for the storage permission, shown while openDialog is true. Dismissing it only
 * closes it; Allow closes it and requests the permission with REQUEST_CODE, so the outcome goes to
 * the activity's callback.
 */
@Composable
fun SimpleAlertDialog(
    mainActivity: MainActivity,
    openDialog: MutableState<Boolean>
) {
    if (openDialog.value) {
        AlertDialog(onDismissRequest = {
            openDialog.value = false
        },
            buttons = {
                Card(
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp)
                ) {
                    Column {
                        Text(text = "Storage permission is needed to save images")
                        TextButton(onClick = {
                            openDialog.value = false
                            ActivityCompat.requestPermissions(
                                mainActivity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                REQUEST_CODE
                            )
                        }) {
                            Text(text = "Allow")
                        }
                    }
                }
            })
    }
}


/**
 * Hosts the bottom sheet with empty main content, so only the sheet and its scrim show over the
 * viewer. Showing and hiding go through the shared sheetState, which singleimage drives from its
 * info icon and back handler. The transparent background lets the sheet's rounded cards show their
 * corners.
 */
@ExperimentalMaterialApi
@Composable
fun MainScreenimage(
    sheetState: ModalBottomSheetState,
    navController: NavController,
    mainActivity: MainActivity
) {
    ModalBottomSheetLayout(
        sheetContent = { BottomSheetimage(navController, sheetState, mainActivity) },
        sheetState = sheetState,
        sheetBackgroundColor = ComposeColor.Transparent,
    )
    {
    }
}

/**
 * Sheet content: an ownership card with the R.string.ownership text and three actions, then a
 * separate Close card. Share and Delete each pop the navigation back stack, and the inner Close
 * sends a back press to the activity. Only the lower Close hides the sheet through sheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetimage(
    navController: NavController,
    sheetState: ModalBottomSheetState,
    mainActivity: MainActivity
) {
    // Scope tied to this sheet content, needed because hide is a suspend function.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.padding(7.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Text(text = "Ownership", modifier = Modifier.padding(12.dp),
                    textAlign = TextAlign.Center, style = MaterialTheme.typography.h6)
                Text(text = "${stringResource(id = R.string.ownership)}", modifier = Modifier.padding(
                    start = 10.dp, top = 7.dp, end = 10.dp), textAlign = TextAlign.Justify,
                    style = MaterialTheme.typography.body1)
                Divider()
                Spacer(modifier = Modifier.height(6.dp))
                TextButton(
                    onClick = {
                        navController.popBackStack()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(text = "Share")
                }
                Divider()
                TextButton(
                    onClick = {
                        navController.popBackStack()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(text = "Delete")
                }
                Divider()
                TextButton(
                    onClick = {
                        mainActivity.onBackPressed()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(text = "Close")
                }
            }
        }
        Divider()
        Spacer(modifier = Modifier.padding(5.dp))
        Card(
            shape = RoundedCornerShape(10.dp)
        ) {
            TextButton(
                onClick = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(text = "Close")
            }
        }
    }
}
