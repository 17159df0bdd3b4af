/*
 * Fetches the images of a quote category over Retrofit and shows them in a two-column grid. It
 * also loads image categories and per-category images for other screens. Imageshow only builds a
 * call, and onBody enqueues it and passes the body, or null on any failure, to a callback. The
 * loaders and the screen keep their results in top-level vars: imageresponse,
 * images_viewmodel.images and imageshown. The screen caches one category's result in imageshown,
 * keyed by imageshowncategory, and fetches only when that key changes or the last fetch failed. A
 * remembered loaded flag moves it from the spinner to the grid or the error text.
 */
package com.sky.kirikanirobible.view.Image

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.Entity.ApiEntity.imagesEntity.ImagesEntity
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.network.ApiClient
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.image.imdown
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewmodel.newviewmodel
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Images of one quote category: imshow is true once imageshown holds them (singleimage reads it).
var imshow = false
/**
 * Last fetched entity. It is null before any fetch and after a failed one, and the screen shows
 * the error text for null.
 */
var imageshown: ImagesEntity? = null
/**
 * Category id whose images imageshown holds or is waiting for. A mismatch with the screen's id
 * starts a new fetch.
 */
private var imageshowncategory = ""

// Image categories, shared by quotes and quotesImagecategory.
var imageresponse: ImageCategories? = null

/**
 * Only builds the call, through the stored activity's API client. Nothing is sent until onBody
 * enqueues it.
 */
fun Imageshow(categoryid: String, devicetype: String, packagename: String, version: String, a: String, b: String): Call<ImagesEntity>? =
    ApiClient.api(utils.activity).images(categoryid, devicetype, packagename, version)

/**
 * Enqueues the call asynchronously and calls done exactly once per response. Done gets the body
 * for a successful status and null for an error status or a network failure, so callers treat
 * every failure as one null. On a null receiver nothing is enqueued and done never runs.
 */
fun <T> Call<T>?.onBody(done: (T?) -> Unit) {
    this?.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = done(if (response.isSuccessful) response.body() else null)
        override fun onFailure(call: Call<T>, t: Throwable) = done(null)
    })
}

fun loadimagecategories(mainActivity: MainActivity, done: () -> Unit) {
    // imageresponse is replaced only when the result field is "1", so a failed or rejected request
    // keeps the earlier categories. done runs in every case.
    ViewModelProvider(mainActivity)[newviewmodel::class.java].Imagecategories("41", "Andorid", "com.sky.kirikanirobible", "1.0")
        .onBody { if (it?.result == "1") imageresponse = it; done() }
}

// Fills images_viewmodel.images with the images of a category (verse backgrounds).
fun loadimages(mainActivity: MainActivity, categoryid: String, imageview: images_viewmodel, done: () -> Unit) {
    Imageshow(categoryid, "Andorid", "com.sky.kirikanirobible", "1.0", "hsjd", "adjhf").onBody {
        // A failure empties the list rather than keeping the images of an earlier category.
        imageview.images = it?.data?.img_list ?: listOf()
        done()
    }
}

@Composable
fun retryLabel() {
    Text("Retry", color = Color.Black)
}

// Image quotes of one category (catid "null": the category stored by the quotes screen).
@Composable
fun images(mainActivity: MainActivity, navController: NavHostController, catid: String, catname: String) {
    // A stored value of null becomes the string "null" through toString, and trim strips
    // surrounding spaces before the id is compared and used in the route.
    val id = (if (catid == "null") utils.sharedHelper.getString(mainActivity, utils.images_category_id) else catid).toString().trim()
    val name = (if (catname == "null") utils.sharedHelper.getString(mainActivity, utils.images_category_name) else catname).toString().trim()
    // The connection is checked once, on first composition, and remembered. The offline branch
    // below reads it and hands it to the retry button.
    val networkStatus = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(checkForInternet(mainActivity)) } }
    // Starts true when the cache already holds this category, so coming back to the same category
    // shows the grid at once with no spinner.
    val loaded = remember { mutableStateOf(imshow && imageshowncategory == id) }
    // imshow and the category are set before the request, so recompositions while it is in flight
    // do not start a second one. Example: viewing "5" and then opening "7" finds "5" != "7" and
    // fetches again, while reopening "7" reuses the cache.
    if (!imshow || imageshowncategory != id) {
        imshow = true
        imageshowncategory = id
        Imageshow(id, "Andorid", "com.sky.kirikanirobible", "1.0", "hsjd", "adjhf").onBody {
            imageshown = it
            // Clearing imshow on failure makes the next visit fetch again. loaded is still set, so
            // the error text replaces the spinner.
            if (it == null) imshow = false
            loaded.value = true
        }
    }
    // Back (system or arrow) lets the categories screen fetch its list again (it does so only while utils.im is false).
    val back: () -> Unit = { utils.im = false; navController.popBackStack() }
    // The system back and the arrow share one lambda, so both clear utils.im before popping.
    BackHandler(onBack = back)
    Column(Modifier.fillMaxSize().background(Color(android.graphics.Color.parseColor("#f6f6f6")))) {
        TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor("#3e54af"))) {
            Icon(Icons.Default.KeyboardArrowLeft, "Back", tint = Color.White,
                modifier = Modifier.size(utils.iconfortopbar.dp).clickable(onClick = back))
            Text(name, color = Color.White, fontSize = utils.fontsizefortoppar.sp, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
            Icon(painterResource(R.drawable.home), "Home", tint = Color.White,
                modifier = Modifier.size(utils.iconfortopbar.dp).clickable(onClick = HomeMenuNavigation(navController)))
        }
        // The branches are checked in this order: offline first, then the spinner until the
        // callback fires, then the error text for a null result, then the grid.
        if (!networkStatus.element.value) {
            Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                Image(painterResource(R.drawable.nowifi), "", Modifier.size(40.dp))
                Text("Please check your Internet Connection And Try Again", textAlign = TextAlign.Center)
                OutlinedButton(NetworkStatusClick(networkStatus, mainActivity), border = BorderStroke(2.dp, defaultThemeColor), shape = RoundedCornerShape(20.dp)) {
                    retryLabel()
                }
            }
        } else if (!loaded.value) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (imageshown == null) {
            Text("Some Thing Went Wrong Please Try Again", Modifier.padding(20.dp))
        } else {
            // The branch above handles a null imageshown, so this reads the list of the cached
            // category.
            val list = imageshown!!.data.img_list
            LazyVerticalGrid(GridCells.Fixed(2)) {
                // One card per list entry. The index i is what the route passes on.
                items(list.size) { i ->
                    Card(
                        Modifier.padding(8.dp).fillMaxWidth().height(200.dp).clickable {
                            // imdown is cleared before leaving. The route carries the tapped index
                            // with the name and id, so singleimage can find the same entry in
                            // imageshown.
                            imdown = false
                            navController.navigate("singleimage/$i/$name/$id")
                        },
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        // The image loads from its URL asynchronously, and Crop fills the fixed
                        // 200dp card without letterboxing.
                        Image(rememberAsyncImagePainter(list[i].image_url), list[i].image_title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    }
                }
            }
        }
    }
}
