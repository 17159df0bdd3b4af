/*
 * Shows the images of a category in a swipeable pager, with actions to favourite, save, share and
 * set each image as the home-screen wallpaper. wallpaperdownload copies the images from
 * images_viewmodel into a list of nativead_model entries, may splice "ad" placeholder entries into
 * it, and opens the pager on the tapped image's position in that list. On each composition the
 * action row reads the current pager page to refresh the saved-file and favourite flags. Its
 * handlers fetch the image with getBitmapFromURL and pass the bitmap to saveMediaToStorage1,
 * utils.shareImageBitmap or onWallpaperChanged. The file path built by folderpath4 is both the
 * save target and the "already downloaded" check, and an info icon opens a bottom sheet whose
 * state is shared with the back handler.
 */
package com.sky.kirikanirobible.view.wallpaper

import android.Manifest
import android.annotation.SuppressLint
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
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.kpstv.compose.kapture.attachController
import com.kpstv.compose.kapture.rememberScreenshotController
import com.sky.kirikanirobible.Entity.gentral_model.nativead_model
import com.sky.kirikanirobible.Entity.roomEntity.wallpaper_favourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.nativeadscreen
import com.sky.kirikanirobible.view.utils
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
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Request code passed to both storage-permission requests in this file, so the activity's
 * permission-result callback can tell these requests apart from others.
 */
private const val REQUEST_CODE = 100
/**
 * Counts the ad slots that wallpaperdownload inserts. As a top-level var it keeps its value across
 * calls and recompositions, and nothing in this file reads it.
 */
var increment: Int = 0

/**
 * Full-screen viewer. imageindex is the tapped image's position in imagesViewModel.images, given
 * as a string, and categoryname is shown as the title. The entry list and start page are rebuilt
 * on every composition, because they are not remembered. After the column come the info bottom
 * sheet and a progress dialog. Every action handler works on nativeadlist[pagerState.currentPage],
 * so it always acts on the page currently shown.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun wallpaperdownload(
    imageindex: String,
    mainActivity: MainActivity,
    navController: NavHostController,
    categoryname: String
) {
    // ViewModelProvider scoped to the activity returns the same images_viewmodel instance that
    // other screens using this activity filled, so images here is the shared list that imageindex
    // points into.
    val imagesViewModel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
    // Pager pages and all action handlers index into this list, not into images. Once ad slots are
    // inserted, a page number and an image index are different numbers.
    val nativeadlist = ArrayList<nativead_model>()
    val index: Int
    // Ad slots are spliced in only when the stored subscription flag is false and the stored ads
    // type equals "1". Any other combination takes the plain one-to-one copy in the outer else
    // branch.
    if (!utils.sharedHelper.getBoolean(
            mainActivity,
            utils.subscriptionEnable
        ) && utils.sharedHelper.getString(
            mainActivity,
            utils.adsType
        ) == "1"
    ) {
        // With no native ad unit id stored, there is nothing to show in a slot, so this case also
        // falls back to the one-to-one copy.
        if (!utils.sharedHelper.getString(mainActivity, utils.nativeadid).isNullOrEmpty()) {
            // The row interval must be the text of a positive integer. parseInt throws
            // NumberFormatException on other text, and a zero would make the modulo below throw
            // ArithmeticException.
            val nativead = mainActivity.getString(R.string.nativerow)
            println("value with ad")
            // An ad slot is inserted before every item whose index is a multiple of nativerow
            for (element in imagesViewModel.images.indices) {
                // Worked example with an interval of 3 and seven images: index 0 fails the element
                // > 0 guard, while 3 and 6 each get a slot first. The list becomes img0, img1,
                // img2, ad, img3, img4, img5, ad, img6. Real entries keep their original index as
                // the last field. Placeholders carry -1 there and "ad" in every text field, and
                // "ad" is the value the rest of the screen tests for.
                if (element % Integer.parseInt(nativead) == 0 && element > 0) {
                    nativeadlist.add(nativead_model("ad", "ad", "ad", -1))
                    val imgobject = imagesViewModel.images[element]
                    nativeadlist.add(
                        nativead_model(
                            imgobject.image_id,
                            imgobject.image_url,
                            imgobject.image_title,
                            element
                        )
                    )
                    increment++

                } else {
                    val imgobject = imagesViewModel.images[element]
                    nativeadlist.add(
                        nativead_model(
                            imgobject.image_id,
                            imgobject.image_url,
                            imgobject.image_title,
                            element
                        )
                    )


                }

            }
            // Debug output of the entry that the following indexOf searches for.
            println("imageindexvalue $imageindex element ${
                nativead_model(
                    imagesViewModel.images[imageindex.toInt()].image_id,
                    imagesViewModel.images[imageindex.toInt()].image_url,
                    imagesViewModel.images[imageindex.toInt()].image_title,
                    imageindex.toInt()
                )
            }"
            )

            // indexOf compares with equals, so the match is the entry built from the same id, url,
            // title and original index. In the example above, image 4 is found at list position 5,
            // and the pager opens there. If no entry compares equal, the result is -1.
            index = nativeadlist.indexOf(
                nativead_model(
                    imagesViewModel.images[imageindex.toInt()].image_id,
                    imagesViewModel.images[imageindex.toInt()].image_url,
                    imagesViewModel.images[imageindex.toInt()].image_title,
                    imageindex.toInt()
                )
            )

            println(    "adwithindexvalue $index")

        } else {
            println("orginal value ")
            for (element in imagesViewModel.images.indices) {
                val imgobject = imagesViewModel.images[element]
                nativeadlist.add(
                    nativead_model(
                        imgobject.image_id,
                        imgobject.image_url,
                        imgobject.image_title,
                        element
                    )
                )
            }
            // Without ad slots the list matches images one to one, so the tapped index is also the
            // starting page.
            index = imageindex.toInt()
        }


    } else {
        println("orginal value ")
        for (element in imagesViewModel.images.indices) {
            val imgobject = imagesViewModel.images[element]
            nativeadlist.add(
                nativead_model(
                    imgobject.image_id,
                    imgobject.image_url,
                    imgobject.image_title,
                    element

                )
            )
        }
        index = imageindex.toInt()
    }


    // initialPage only counts when the state is first remembered. Later recompositions keep
    // whatever page the user has swiped to.
    val pagerState = rememberPagerState(initialPage = index)
    // Seeded from the file check for the opening page. The assignment after the pager refreshes it
    // on every composition, and saveMediaToStorage1 sets it to true right after a save.
    val wallpaperisExist: MutableState<Boolean> = remember {
        mutableStateOf(
            folderpath4(
                nativeadlist[pagerState.currentPage].image_id, mainActivity
            ).exists()
        )
    }
    // Connectivity is checked once on first composition. Only the Retry button on the offline
    // screen checks it again.
    var isinternet = remember {
        mutableStateOf(checkForInternet(mainActivity))
    }

    var context = mainActivity
    // The cast throws ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    val favviewmodel = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // The action row below is drawn only while this is false.
    val isclick = remember { mutableStateOf(false) }

    val controller = rememberScreenshotController()
    val coroutineScope = rememberCoroutineScope()
    // The non-dismissable progress dialog at the end of the function is shown only while this
    // holds 1.
    val mResults = remember { mutableStateOf(-1) }
    // The download handler sets this to true when Android wants a rationale shown.
    // SimpleAlertDialog1 reads it and clears it again.
    var openDialog = remember { mutableStateOf(false) }
    SimpleAlertDialog1(mainActivity, openDialog)
    // confirmValueChange rejects HalfExpanded, so the info sheet only moves between hidden and
    // fully expanded.
    val state: ModalBottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
        )

    // Enabled only while the sheet is visible. A back press first closes the sheet, and when the
    // sheet is hidden back falls through to normal navigation.
    BackHandler(state.isVisible) {
        coroutineScope.launch {
            state.hide()

        }
    }



    // Dark mode gives a black background and light mode a white one. The ad-page tints in the
    // action row are chosen to match this colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (utils.sharedHelper.getBoolean(context, utils.dark)) Color.Black else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // parseColor throws IllegalArgumentException if the stored theme string is not a colour
        // format it accepts, such as "#RRGGBB". Dark mode skips the stored value and uses black.
        TopAppBar(
            backgroundColor =  Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(context, utils.dark)) "#000000" else utils.sharedHelper.getString(context, utils.theme))),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background( Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)))),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .clickable(interactionSource = utils.interactionSource ,indication = null){
                            navController.popBackStack()
                        },
                    tint = Color.White,
                )
                Text(
                    text = categoryname,
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.sp,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .attachController(controller)
                )

                // The info icon is left out on ad pages. Because currentPage is read here, the top
                // bar recomposes whenever the page changes.
                if (nativeadlist[pagerState.currentPage].image_id != "ad") {


                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_info_24),
                        contentDescription = "",
                        modifier = Modifier
                            .size(utils.iconfortopbar.dp)
                            .padding(5.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(interactionSource = utils.interactionSource ,indication = null) {
                                // show() suspends while the sheet animates, so it is launched in
                                // the remembered scope instead of being called directly from the
                                // click lambda.
                                coroutineScope.launch {
                                    state.show()
                                }
                            },
                        tint = Color.White,
                    )

                }

            }

        }
        // When offline, the pager and action row are replaced by a message and a Retry button. No
        // other part of the screen checks connectivity again.
        if (!isinternet.value) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.nowifi),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.TopCenter)
                    )

                    Spacer(modifier = Modifier.padding(10.dp))

                    Text(
                        text =
                        "Please check your Internet Connection And Try Again",

                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(start = 6.dp, end = 6.dp),
                        textAlign = TextAlign.Center,
                    )
                    // Retry writes the fresh check result into isinternet. A true result
                    // recomposes straight into the pager branch.
                    OutlinedButton(
                        onClick = {
                            isinternet.value =
                                checkForInternet(mainActivity)
                        }, modifier = (
                                Modifier
                                    .align(Alignment.BottomCenter)
                                    ),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(2.dp, defaultThemeColor),
                    ) {
                        Text("Retry")
                    }

                }
            }
        } else {
            // View model for stored favourites. checkfavimage, insertimages and deleteimage are
            // all called with the entry's image_id.
            val wallpaperviewmodel =
                ViewModelProvider(mainActivity).get(wallpaperfavourite_viewmodel::class.java)
            // The first value looks up the entry at list position imageindex. The assignment after
            // the pager replaces it on every composition with the flag for the current page.
            var isfav = remember {
                mutableStateOf(
                    if (nativeadlist.isEmpty()) {
                        false
                    } else
                    wallpaperviewmodel.checkfavimage((nativeadlist[imageindex.toInt()]).image_id)
                )
            }
            // One page per list entry, ad placeholders included. The weight of 1.7 against the
            // action row's 0.2 gives the pager most of the column height.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .weight(
                        1.7f
                    )
                    .padding(start = 20.dp, top = 30.dp, end = 20.dp),
                count = nativeadlist.size

            ) { page ->
                if (nativeadlist[page].image_id != "ad") {
                    // Image pages load image_url asynchronously through Coil's AsyncImage and use
                    // the id as the content description.
                    Card(
                        modifier = Modifier.fillMaxSize(),
                        shape = RoundedCornerShape(10.dp)
                    ) {

                        AsyncImage(
                            model = nativeadlist[page].image_url,
                            contentDescription = nativeadlist[page].image_id,
                            modifier = Modifier.fillMaxSize()
                        )

                    }
                } else {
                    // Placeholder pages show a native ad instead of an image.
                    nativeadscreen(mainActivity)
                }

            }
            // Runs on every composition. Because currentPage is read here, swiping to another page
            // recomposes and re-checks whether that page's file exists, which switches the icon
            // between download and check.
            wallpaperisExist.value =
                if (nativeadlist.isEmpty()) false else folderpath4(
                    nativeadlist[pagerState.currentPage].image_id.toString(),
                    mainActivity
                ).exists()
            // The same refresh for the favourite flag, so the heart always reflects the page being
            // shown.
            if (nativeadlist.isNotEmpty()) {
                isfav.value =
                    wallpaperviewmodel.checkfavimage(nativeadlist[pagerState.currentPage].image_id)

            }
            Row(
                modifier = Modifier
                    .weight(0.2f)
                    .padding(start = 14.dp, top = 20.dp, end = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (!isclick.value) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The filled heart removes a favourite and the outline heart adds one.
                        // Neither handler flips the flag itself: each re-reads checkfavimage
                        // afterwards, so the icon shows what the view model reports.
                        if (isfav.value) {
                            Image(

                                painter = painterResource(id = R.drawable.faved),
                                contentDescription = "",

                                modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .clickable(interactionSource = utils.interactionSource ,indication = null) {
                                        Toast
                                            .makeText(
                                                activity,
                                                "Remove From Favourites",
                                                Toast.LENGTH_SHORT
                                            )
                                            .show()

                                        if (nativeadlist.isNotEmpty()) {
                                            wallpaperviewmodel.deleteimage(
                                                nativeadlist[pagerState.currentPage].image_id
                                            )
                                        }

                                        if (nativeadlist.isNotEmpty()) {
                                            isfav.value =
                                                wallpaperviewmodel.checkfavimage(
                                                    nativeadlist[pagerState.currentPage].image_id
                                                )


                                        }
                                    }
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f), colorFilter = ColorFilter.tint(
                                    Color(
                                        android.graphics.Color.parseColor(
                                            utils.like
                                        )
                                    )
                                )
                            )
                        } else {
                            // Clicks are disabled on ad pages, so a placeholder with id "ad" is
                            // never stored as a favourite.
                            Image(

                                painter = painterResource(id = R.drawable.fav),
                                contentDescription = "",

                                modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .clickable(interactionSource = utils.interactionSource ,indication = null,
                                        enabled = (nativeadlist[pagerState.currentPage].image_id != "ad")
                                    ) {
                                        Toast
                                            .makeText(
                                                activity,
                                                " Added To Favourites",
                                                Toast.LENGTH_SHORT
                                            )
                                            .show()



                                        // Stores the id, the url and the current time in epoch
                                        // milliseconds, with 0 passed as the first constructor
                                        // argument.
                                        wallpaperviewmodel.insertimages(
                                            wallpaper_favourite(
                                                0,
                                                nativeadlist[pagerState.currentPage].image_id,
                                                nativeadlist[pagerState.currentPage].image_url,
                                                Calendar.getInstance().timeInMillis
                                            )
                                        )

                                        if (nativeadlist.isNotEmpty()) {
                                            isfav.value =
                                                wallpaperviewmodel.checkfavimage(
                                                    nativeadlist[pagerState.currentPage].image_id
                                                )

                                        }


                                    }
                                    .size(utils.iconfortopbar.dp)
                                    .weight(1f),
                                colorFilter = ColorFilter.tint(
                                    if (nativeadlist[pagerState.currentPage].image_id == "ad") {

                                        // On ad pages the tint equals the column background, black
                                        // in dark mode and white otherwise, so the disabled icon
                                        // blends into the screen. On image pages the tint is the
                                        // contrasting colour. The download, share and wallpaper
                                        // icons use the same rule.
                                        if (utils.sharedHelper.getBoolean(context, utils.dark)) {

                                            Color.Black
                                        } else {
                                            Color.White
                                        }
                                    } else {
                                        if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                                            Color.White
                                        } else {
                                            Color.Black
                                        }
                                    }
                                )
                            )
                        }


                        // Shows the download icon until the folderpath4 file for the current page
                        // exists, and the check icon after that.
                        Icon(
                            painter =
                            painterResource(
                                if (!wallpaperisExist.value) {
                                    R.drawable.download
                                } else {
                                    R.drawable.check
                                }
                            ),
                            contentDescription = "Www",
                            modifier = Modifier
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .clickable(interactionSource = utils.interactionSource ,
                                    indication = null,
                                    enabled = (nativeadlist[pagerState.currentPage].image_id != "ad")
                                ) {
                                    // Storage permission is checked before the wallpaper is saved
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // On API 23 and later the branches run in this order. If
                                        // permission is denied and Android wants a rationale, the
                                        // explanation dialog opens. If it is denied with no
                                        // rationale, the system request is made directly. If it is
                                        // already granted, the image is fetched and saved.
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
                                                // The dialog's OK button makes the same system
                                                // request once the user has read the explanation.
                                                openDialog.value = true
                                            } else if (ActivityCompat.checkSelfPermission(
                                                    mainActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                ) == PackageManager.PERMISSION_GRANTED
                                            ) {
                                                // getBitmapFromURL returns null on an IOException or
                                                // on bytes that do not decode, which leads to the
                                                // internet toast. A second call then fetches the
                                                // bitmap that is passed on, so the image is
                                                // downloaded twice.
                                                if (nativeadlist.isNotEmpty() && checkForInternet(utils.activity) &&
                                                    getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url) != null
                                                ) {
                                                    // Passes the page number, not an image index,
                                                    // because saveMediaToStorage1 reads the id from
                                                    // nativeadlist at that position.
                                                    saveMediaToStorage1(
                                                        getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url)!!,
                                                        mainActivity,
                                                        pagerState.currentPage,
                                                        wallpaperisExist,
                                                        nativeadlist
                                                    )
                                                } else {
                                                    utils.ToastMessage(
                                                        utils.activity,
                                                        "Check your internet connection."
                                                    )
                                                }
                                            } else {
                                                // The result of the system dialog goes to the
                                                // activity, not back to this handler. After
                                                // granting, the user has to tap download again for
                                                // anything to be saved.
                                                ActivityCompat.requestPermissions(
                                                    mainActivity,
                                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                    REQUEST_CODE
                                                )
                                            }
                                        } else if (ActivityCompat.checkSelfPermission(
                                                mainActivity,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ) == PackageManager.PERMISSION_GRANTED
                                        ) {
                                            if (nativeadlist.isNotEmpty() && checkForInternet(utils.activity) &&
                                                getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url) != null
                                            ) {
                                                saveMediaToStorage1(
                                                    getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url)!!,
                                                    mainActivity,
                                                    pagerState.currentPage,
                                                    wallpaperisExist,
                                                    nativeadlist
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
                                    } else {
                                        // Below API 23 there are no runtime permissions to check,
                                        // so the fetch and save run straight away.
                                        if (nativeadlist.isNotEmpty() && checkForInternet(utils.activity) &&
                                            getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url) != null
                                        ) {
                                            saveMediaToStorage1(
                                                getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url)!!,
                                                mainActivity,
                                                pagerState.currentPage,
                                                wallpaperisExist,
                                                nativeadlist
                                            )
                                        } else {
                                            utils.ToastMessage(
                                                utils.activity,
                                                "Check your internet connection."
                                            )
                                        }
                                    }

                                }
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(10.dp)),
                            tint = if (nativeadlist[pagerState.currentPage].image_id == "ad") {

                                if (utils.sharedHelper.getBoolean(context, utils.dark)) {

                                    Color.Black
                                } else {
                                    Color.White
                                }
                            } else {
                                if (utils.sharedHelper.getBoolean(context, utils.dark)) {

                                    Color.White
                                } else {
                                    Color.Black
                                }

                            }
                        )

                        Icon(
                            imageVector = (Icons.Default.Share),
                            contentDescription = "Wee",
                            modifier = Modifier
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clickable(interactionSource = utils.interactionSource ,
                                    indication = null
                                    ,
                                    enabled = (nativeadlist[pagerState.currentPage].image_id != "ad")
                                ) {


                                    // With an empty list there is no page to share, so ischeck
                                    // stays false and the connection toast is shown instead.
                                    val ischeck = if (nativeadlist.isNotEmpty()) {
                                        checkForInternet(utils.activity)
                                    } else {
                                        false
                                    }
                                    if (ischeck && getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url) != null) {
                                        utils.shareImageBitmap(
                                            getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url)!!,
                                            "",
                                            mainActivity
                                        )

                                    } else {
                                        utils.ToastMessage(
                                            utils.activity,
                                            "Check your internet connection."
                                        )
                                    }

                                },
                            tint = if (nativeadlist[pagerState.currentPage].image_id == "ad") {

                                if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                                    Color.Black
                                } else {
                                    Color.White
                                }
                            } else {
                                if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                                    Color.White
                                } else {
                                    Color.Black
                                }

                            }
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_wallpaper_24),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                .size(utils.iconfortopbar.dp)
                                .weight(1f)
                                .clickable(interactionSource = utils.interactionSource ,
                                    indication = null
                                    ,
                                    enabled = (nativeadlist[pagerState.currentPage].image_id != "ad")
                                ) {
                                    // The result is applied as the home-screen wallpaper only.
                                    // Passing toHome true and toLock false makes
                                    // onWallpaperChanged choose FLAG_SYSTEM.
                                    if (checkForInternet(utils.activity) &&
                                        getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url) != null
                                    ) {
                                        onWallpaperChanged(
                                            getBitmapFromURL(nativeadlist[pagerState.currentPage].image_url),
                                            true, false,
                                            mainActivity
                                        )
                                    } else {
                                        utils.ToastMessage(
                                            utils.activity,
                                            "Check your internet connection."
                                        )
                                    }


                                },
                            tint = if (nativeadlist[pagerState.currentPage].image_id == "ad") {
                                if (utils.sharedHelper.getBoolean(
                                        context, utils.dark
                                    )
                                ) {
                                    Color.Black
                                } else {
                                    Color.White
                                }
                            } else {
                                if (utils.sharedHelper.getBoolean(
                                        context, utils.dark
                                    )
                                ) {
                                    Color.White
                                } else {
                                    Color.Black
                                }

                            }
                        )
                    }
                }


            }
        }
    }

        // Emitted after the column with the same sheet state that the info icon and BackHandler
        // use. Its content is empty, so it adds only the sheet and its scrim.
        MainScreen(state, navController, mainActivity)

    // onDismissRequest does nothing, so neither back nor an outside tap closes this dialog. It
    // goes away only once mResults no longer holds 1.
    if (mResults.value == 1)
        AlertDialog(
            onDismissRequest = {

            },
            buttons = {
                CircularProgressIndicator()

            }
        )
}


/**
 * toLock takes precedence: with both flags true only the lock screen is set, and with toLock false
 * and toHome true the system (home) wallpaper is set. The null crop hint applies the whole bitmap,
 * and true allows the wallpaper to be backed up. An IOException shows "Error!", while other
 * exceptions reach the caller. "Wallpaper Set!" appears whenever the if chain finishes without an
 * IOException.
 */
private fun onWallpaperChanged(bm: Bitmap?, toHome: Boolean, toLock: Boolean, mainActivity: MainActivity) {
    val wallpaperManager = WallpaperManager.getInstance(mainActivity)
    try {
        if (toLock) {
            wallpaperManager.setBitmap(bm, null, true, WallpaperManager.FLAG_LOCK)
        } else if (toHome) {
            wallpaperManager.setBitmap(bm, null, true, WallpaperManager.FLAG_SYSTEM)
        }
        Toast.makeText(mainActivity, "Wallpaper Set!", Toast.LENGTH_SHORT).show()
    } catch (e: IOException) {
        e.printStackTrace()
        Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Writes the bitmap as "<imageTitle>.jpg" at JPEG quality 100 into shared Pictures. From Q on it
 * goes through a MediaStore insert, and before Q through a plain file in the public directory. If
 * the resolver, the insert or openOutputStream gives null, fos stays null: use is skipped, nothing
 * is written and no toast appears.
 */
@RequiresApi(Build.VERSION_CODES.Q)
private fun saveMediaToStorage(bitmap: Bitmap, mainActivity: MainActivity, imageTitle: String) {
    //Generating a file name
    val filename = "${imageTitle}.jpg"
//Output stream
    var fos: OutputStream? = null

//For devices running android >= Q
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        //getting the contentResolver
        mainActivity.contentResolver?.also { resolver ->

            //Content resolver will process the contentvalues
            val contentValues = ContentValues().apply {

                //putting file information in content values
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            //Inserting the contentValues to contentResolver and getting the Uri
            val imageUri: Uri? =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            //Opening an outputstream with the Uri that we got
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
    } else {
        //These for devices running on android < Q
        val imagesDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File(imagesDir, filename)
        fos = FileOutputStream(image)
    }

    // use closes the stream even when compress throws.
    fos?.use {
        //Finally writing the bitmap to the output stream that we opened
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()

    }
}

/**
 * Saves the bitmap to the folderpath4 file for the entry at position index in urlwithad, so index
 * must be a position in the ad-spliced list, such as the pager page. If that file already exists,
 * nothing is written and no toast appears, so further taps on the check icon have no effect. After
 * a write it sets wallpaperisExist, which switches the icon at once without waiting for the next
 * file check.
 */
private fun saveMediaToStorage1(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    index: Int,
    wallpaperisExist: MutableState<Boolean>,
    urlwithad: ArrayList<nativead_model>
) {
    try {
        var viewmodel = ViewModelProvider(mainActivity).get(images_viewmodel::class.java)
        if (!folderpath4(urlwithad[index].image_id.toString(), mainActivity).exists()) {
            // This is the same directory that folderpath4 uses as the file's parent. mkdirs
            // creates both the app folder and the Wallpaper subfolder in one call when they are
            // missing, and without them FileOutputStream would throw FileNotFoundException.
            val file: File = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator + mainActivity.resources.getString(R.string.app_name)
                    .replace(" ", "") + File.separator + "Wallpaper"
            )
            if (!file.exists())
                file.mkdirs()
            val folderpath2 = folderpath4(urlwithad[index].image_id.toString(), mainActivity)
            val fOut = FileOutputStream(folderpath2)
            val myBitmap = bitmap
            // The decoded bitmap is re-encoded as JPEG at the highest quality setting, so the
            // saved bytes are not a copy of the downloaded file.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
            Toast.makeText(mainActivity, "saved in Gallery", Toast.LENGTH_SHORT).show()
            wallpaperisExist.value = true
        }

    } catch (e: Exception) {
        // Any failure, such as a denied write or a full disk, is printed and shown as an error.
        e.printStackTrace()
        Toast.makeText(mainActivity, "Error!", Toast.LENGTH_SHORT).show()
    }

}


/**
 * Builds Pictures/<app name with spaces removed>/Wallpaper/<wall_id>.jpg. For example, an app
 * named "Sample App" and id "42" give .../Pictures/SampleApp/Wallpaper/42.jpg. It only builds the
 * File object. Callers use exists() as the downloaded flag and the same path as the save target,
 * so the two always agree. Only space characters are removed from the name, not tabs or other
 * whitespace.
 */
fun folderpath4(wall_id: String, mainActivity: MainActivity): File {
    return File(
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + File.separator + mainActivity.resources.getString(R.string.app_name)
                .replace(" ", "") + File.separator + "Wallpaper"
        ), "${wall_id}.jpg"
    )
}

/**
 * Opens a connection to src, decodes the response body into a Bitmap and returns it, blocking the
 * calling thread while doing so. The connection is wrapped with
 * FirebasePerfUrlConnection.instrument so that Firebase Performance Monitoring records the
 * request. IOException and its subclasses are caught and give null. decodeStream also returns null
 * when the bytes are not an image, so callers treat null as "nothing usable".
 */
fun getBitmapFromURL(src: String?): Bitmap? {
    try {
        val url = URL(src)
        val connection: HttpURLConnection =
            FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input: InputStream = connection.inputStream
        // use closes the input stream before the connection is disconnected.
        val myBitmap = input.use { BitmapFactory.decodeStream(it) }
        connection.disconnect()
        return myBitmap
    } catch (e: java.io.IOException) {
        e.printStackTrace()
        return null
    }
}


/**
 * Copies the window's current pixels into a new bitmap the size of the decor view. PixelCopy
 * delivers its result through a callback posted to the main looper, so the wait runs on
 * Dispatchers.IO. Blocking the main thread instead would keep that callback from running and
 * always end in a timeout. A timeout or any result other than SUCCESS throws
 * IllegalStateException.
 */
suspend fun Window.drawToBitmap(
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    timeoutInMs: Long = 1000L
): Bitmap {
    var result = PixelCopy.ERROR_UNKNOWN
    val latch = CountDownLatch(1)
    // createBitmap throws IllegalArgumentException if the decor view's width or height is 0, as it
    // is before the first layout.
    val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, config)
    PixelCopy.request(this, bitmap, { copyResult ->
        result = copyResult
        // result is written before countDown, and the latch makes that write visible to the thread
        // returning from await.
        latch.countDown()
    }, Handler(Looper.getMainLooper()))
    var timeout = false
    withContext(Dispatchers.IO) {
        // runCatching swallows an interruption of await. timeout then stays false, and unless the
        // callback has already run, result is still ERROR_UNKNOWN, so the call ends in the
        // non-success exception.
        runCatching {
            timeout = !latch.await(timeoutInMs, TimeUnit.MILLISECONDS)
        }
    }
    if (timeout) {
        throw IllegalStateException("Failed waiting for PixelCopy")
    }
    if (result != PixelCopy.SUCCESS) {
        throw IllegalStateException("Non success result: $result")
    }
    return bitmap
}


/**
 * Storage-permission dialog, composed only while openDialog is true. Back or an outside tap only
 * closes it. OK closes it and asks the system for WRITE_EXTERNAL_STORAGE under REQUEST_CODE, and
 * the answer goes to the activity's permission callback.
 */
@Composable
fun SimpleAlertDialog1(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    if (openDialog.value) {

        AlertDialog(
            onDismissRequest = {
                // Dismiss the dialog when the user clicks outside the dialog or on the back
                // button.
                openDialog.value = false
            },

            buttons = {
                Card(modifier = Modifier
                    .width(300.dp)
                    .height(150.dp)) {
                    Box(modifier = Modifier.fillMaxSize()) {

                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Text(
                                "Storage permission is needed to save wallpapers.",
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(10.dp)
                            )


                            TextButton(onClick = {
                                openDialog.value = false

                                ActivityCompat.requestPermissions(
                                    mainActivity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    REQUEST_CODE
                                )

                            }, modifier = Modifier.fillMaxWidth()) {
                                Text("OK")
                            }
                        }

                    }
                }

            },
        )
    }
}




/**
 * Hosts the info sheet using the state owned by wallpaperdownload. The transparent sheet
 * background lets the two cards in BottomSheet show their own rounded shapes and the gap between
 * them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainScreen(sheetState: ModalBottomSheetState, navController: NavController, mainActivity: MainActivity) {


    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheet(
                navController,
                sheetState,
                mainActivity
            )
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,

        content = { }
    )

}

/**
 * Sheet body with an ownership heading, the ownership text from resources and three text buttons
 * in one card, then a separate Cancel card. Both search buttons pop the navigation back stack,
 * leaving this screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("ResourceAsColor", "ResourceType")
@Composable
fun BottomSheet(
    navController: NavController,
    sheetState: ModalBottomSheetState,
    mainActivity: MainActivity
) {
    // hide() suspends during the sheet animation, so the lower Cancel launches it in this scope.
    val scope = rememberCoroutineScope()


    Column(
        modifier = Modifier.padding(7.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(10.dp)
        ) {


            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {



                Text(
                    "Ownership",
                    modifier = Modifier
                        .padding(12.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )



                Text(
                    text = stringResource(R.string.ownership),
                    textAlign = TextAlign.Justify,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 7.dp, end = 10.dp),
                    style = MaterialTheme.typography.body1
                )
                Divider()
                Spacer(modifier = Modifier.height(6.dp))

                TextButton(
                    onClick = {
                        navController.popBackStack()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {


                    Text(text = "Google Search")

                }
                Divider()
                TextButton(
                    onClick = {

                        navController.popBackStack()

                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "Yandex Search")

                }
                Divider()
                TextButton(
                    onClick = {
                        mainActivity.onBackPressedDispatcher.onBackPressed()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "Cancel")

                }

            }
        }

        Divider()
        Spacer(modifier = Modifier.padding(5.dp))
        Card(shape = RoundedCornerShape(10.dp)) {

            TextButton(
                onClick = {
                    scope.launch {

                        // Hides the sheet directly, which also disables the BackHandler because
                        // isVisible turns false.
                        sheetState.hide()
                    }
                },
                modifier = Modifier.fillMaxWidth()

            ) {
                Text(text = "Cancel")


            }
        }


    }
}
