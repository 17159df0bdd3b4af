/*
 * Builds a two-page screen of quote categories: page 0 lists image-quote categories and page 1
 * text-quote categories, each as a two-column grid of tappable cards. On composition it asks
 * categoriesViewModel and newViewModel for categories. Guarded by the shared im flag, it also
 * enqueues a Retrofit call whose callbacks write imageresponse and flip apiHit, the state page 0
 * waits on. Page 1 waits on newViewModel.categoriesLoaded and reads receivedResponseNew instead.
 * Tapping a card stores that category's name and id through sharedHelper and navigates to the
 * matching route, while the top bar and tab strip take their colours from the dark flag and theme
 * string in sharedHelper.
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.Screen
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.loadinDialog
import com.sky.kirikanirobible.view.utils.Companion.dark
import com.sky.kirikanirobible.view.utils.Companion.fontsizefortoppar
import com.sky.kirikanirobible.view.utils.Companion.iconfortopbar
import com.sky.kirikanirobible.view.utils.Companion.im
import com.sky.kirikanirobible.view.utils.Companion.images_category_id
import com.sky.kirikanirobible.view.utils.Companion.images_category_name
import com.sky.kirikanirobible.view.utils.Companion.interactionSource
import com.sky.kirikanirobible.view.utils.Companion.like
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.text_category_id
import com.sky.kirikanirobible.view.utils.Companion.text_category_name
import com.sky.kirikanirobible.view.utils.Companion.theme
import com.sky.kirikanirobible.view.utils.Companion.whichlike
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.imagecategories_viewmodel
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewmodel.api.Textquotescategory
import com.sky.kirikanirobible.viewmodel.newviewmodel
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.ui.theme.newtypography
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * Output depends on shared state outside this composable: the im flag and sharedHelper keys from
 * utils, and the imageresponse holder. Every ViewModelProvider lookup is keyed on mainActivity, so
 * the view models outlive this composable, and any screen using the same activity gets the same
 * instances.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController) {
    // Activity-scoped, so each recomposition gets back the same instance rather than a new one.
    val categoriesViewModel = ViewModelProvider(mainActivity)[imagecategories_viewmodel::class.java]
    val imagesViewModel = ViewModelProvider(mainActivity)[images_viewmodel::class.java]
    // Starts false and turns true once the direct image-category request below ends in one of its
    // handled ways. While it is false, page 0 shows a spinner. remember keeps it across
    // recompositions of quotes only.
    val apiHit = remember { mutableStateOf(false) }
    // Used by the tab clicks, because scrollToPage is a suspend function and needs a coroutine.
    val scope = rememberCoroutineScope()
    // Starts on page 0 and is shared by the pager and the tab strip, whose heights read
    // state.currentPage.
    val state = rememberPagerState()


    // Picks the top bar colour: black when the dark flag is set, otherwise the stored theme
    // string, or the fallback blue when none is stored. parseColor throws IllegalArgumentException
    // for a string it can't parse, so theme must hold a form such as "#RRGGBB".
    val color: Int = if (sharedHelper.getBoolean(mainActivity, dark)) {
        android.graphics.Color.parseColor("#000000")
    } else {
        if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty()) {
            android.graphics.Color.parseColor("#3e54af")
        } else {
            android.graphics.Color.parseColor(sharedHelper.getString(mainActivity, theme).toString())
        }
    }
    // Sits directly in the composable body, not inside remember or an effect, so this call repeats
    // on every recomposition of quotes, not only the first.
    categoriesViewModel.ImageCategories(
        "41",
        "Andorid",
        "com.sky.kirikanirobible",
        "1.0"
    )
    // Activity-scoped like the two view models above, so page 1 reads the same instance that
    // loadCategories fills.
    val newViewModel = ViewModelProvider(mainActivity)[Textquotescategory::class.java]
    // newViewModel.categoriesLoaded and receivedResponseNew, which page 1 reads, belong to this view model.
    newViewModel.loadCategories("74", "0")
    // Retry on either tab (they share the offline screen): both tabs' categories are asked for again.
    val retryCategories = {
        apiHit.value = false
        loadimagecategories(mainActivity) { apiHit.value = true }
        newViewModel.loadCategories("74", "0")
    }

    // im lives in the utils companion and outlives this composable. It is set before the request
    // is enqueued, so the recompositions that follow changes to apiHit and loadinDialog don't send
    // the request again.
    if(!im) {

        im = true
        // The request below is built through this view model, and its reply is handled in the
        // callback here rather than through categoriesViewModel.
        val apiViewModel = ViewModelProvider(mainActivity)[newviewmodel::class.java]

        try {

                // The !! turns a null call into a NullPointerException, which the outer catch
                // prints. In that case nothing is enqueued and apiHit stays false.
                val call2 : Call<ImageCategories> = apiViewModel.Imagecategories("41",
                    "Andorid",
                    "com.sky.kirikanirobible",
                    "1.0"
                )!!
                // enqueue returns at once and runs the request in the background. On Android,
                // Retrofit delivers onResponse and onFailure on the main thread, where writing
                // apiHit and loadinDialog schedules a recomposition.
                call2.enqueue(object : retrofit2.Callback<ImageCategories> {
                    // Called for any HTTP reply, error codes included, because isSuccessful is
                    // true only for status codes 200 to 299. An unsuccessful code leaves
                    // imageresponse as it was.
                    override fun onResponse(
                        call: Call<ImageCategories>,
                        response: Response<ImageCategories>
                    ) {
                        //  This method is called when we got a response from the server
                        //  First we check if we had an unsuccessful response
                        try {
                            if (!response.isSuccessful) {
                                println("Imageresponse fault")
                                // As on failure below: page 0 leaves the spinner.
                                apiHit.value = true
                                loadinDialog.value = false
                            } else {

                                //    Now we know we have a successful response from the server
                                imageresponse = response.body()
                                // These prints dereference the body before its result is checked.
                                // A null body throws a NullPointerException on the first of them,
                                // which sends control to the generic catch below.
                                println("Imageresponse_whatcan i do" + imageresponse!!.data)
                                println("Imageresponse_whatcan i do" + imageresponse!!.result)
                                println("Imageresponse_whatcan i do" + imageresponse!!.msg)
                                // A result of "1" shows the grid. Any other result drops the
                                // response, and page 0 shows the error text.
                                if (imageresponse!!.result == "1") {
                                    apiHit.value = true

                                } else { imageresponse = null; apiHit.value = true }


                                // Runs after either result branch and hides the shared loading
                                // dialog, which the favourites icon turns on.
                                loadinDialog.value = false


                            }

                        } catch (ex: SocketTimeoutException) {
                            // Timeouts and socket errors are only printed: apiHit and loadinDialog
                            // keep their current values.
                            ex.printStackTrace()
                        } catch (ex: SocketException) {
                            ex.printStackTrace()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // An empty body lands here: page 0 shows the error text.
                            apiHit.value = true
                            loadinDialog.value = false
                        }


                    }

                    // Called when no HTTP reply was obtained or the body couldn't be converted.
                    // imageresponse isn't cleared here. Page 0 therefore shows whatever it held
                    // from an earlier call, or the error text when it is null.
                    override fun onFailure(call: Call<ImageCategories>, t: Throwable) {
                        // an unknown error as occurred or that we could not even reach the server
                        try {


                            // Sets apiHit and then hides the dialog, so page 0 leaves its spinner
                            // even though no new data arrived.
                            println("OnResponse Failure " + t.message)

                            apiHit.value = true

                            loadinDialog.value = false


                        } catch (ex: SocketTimeoutException) {
                            ex.printStackTrace()
                        } catch (ex: SocketException) {
                            ex.printStackTrace()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }
                })

        } catch (ex: SocketException) {
            // Covers errors raised while building or enqueueing the call, not the request itself,
            // whose errors reach onFailure. apiHit isn't set on this path.
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    // Picks the tab strip colour: a light grey in dark mode, otherwise the same theme-or-fallback
    // choice as color above.
    val colorsub: Int = if (sharedHelper.getBoolean(mainActivity, dark)) {
        android.graphics.Color.parseColor("#b3b1b1")
    } else {
        if (sharedHelper.getString(mainActivity, theme).isNullOrEmpty()) {
            android.graphics.Color.parseColor("#3e54af")
        } else {
            android.graphics.Color.parseColor(sharedHelper.getString(mainActivity, theme).toString())
        }
    }

    // Checked once, on first composition. After that only the Retry buttons on either page read
    // connectivity again, so losing or regaining the network later doesn't change this value by
    // itself.
    val network = remember { mutableStateOf(mainActivity.checkForInternet()) }

    // Only its size, 2, is read, as the pager's page count. The labels shown are the literals in
    // the Row below. A third entry would add a page that the when below has no branch for, so that
    // page would render nothing.
    val tabs = remember { mutableListOf("Quotes", "TextQuotes") }

    // Dark mode gives the page a dark grey background, otherwise a light grey. This shows around
    // the grid cards and behind the offline message.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(if (sharedHelper.getBoolean(mainActivity, dark)) android.graphics.Color.parseColor("#454545") else android.graphics.Color.parseColor("#f6f6f6")))
    ) {

        //appbar

        TopAppBar(
            modifier = Modifier
                .height(70.dp),
            backgroundColor = Color(color)
        ) {

            // Overlays three children aligned to the start, centre and end: back arrow, title and
            // favourites icon.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(color)),
            ) {
                // indication = null with the shared interactionSource removes the ripple, and
                // popBackStack returns to the previous destination.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconfortopbar.dp)
                        .align(alignment = Alignment.CenterStart)
                        .clickable(
                            indication = null,
                            interactionSource = interactionSource,
                            onClick = {
                                navController.popBackStack()

                            }
                        ),
                    tint = Color.White
                )
                // Fixed title. fontsizefortoppar and iconfortopbar are numbers from utils that are
                // converted to sp and dp here.
                Text(
                    text = "Quotes ",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = fontsizefortoppar.sp


                )
                // Stores "Quotes" under whichlike and shows the loading dialog before asking
                // categoriesViewModel for favourites.
                Icon(
                    painter = painterResource(R.drawable.faved),
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconfortopbar.dp)
                        .padding(end = 5.dp)
                        .align(alignment = Alignment.CenterEnd)
                        .clickable(
                            indication = null,
                            interactionSource = interactionSource,
                            onClick = {
                                sharedHelper.putString(mainActivity, whichlike, "Quotes")
                                loadinDialog.value = true
                                categoriesViewModel.openFavourites(mainActivity)

                            }
                        ),
                    tint = Color(android.graphics.Color.parseColor(like))
                )
            }
        }
        //appbar end
        //      main content



        Column(modifier = Modifier
            .fillMaxSize()
            , horizontalAlignment = Alignment.CenterHorizontally) {
            // The Row is 60dp tall with a white background and top-aligned children. The selected
            // tab is drawn 55dp tall, so it leaves a 5dp white band under itself that marks the
            // current page.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White) , horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                    // Tapping scrolls to page 0. The height is 55dp while page 0 is current and
                    // 60dp otherwise, which gives the indicator band described above.
                    Column(
                        modifier = Modifier
                            .clickable { scope.launch {
                                // scrollToPage jumps without animation. The change to
                                // state.currentPage then swaps the two tabs' heights on the next
                                // recomposition.
                                state.scrollToPage(0) }  }
                            .weight(1f)
                            .height(if(state.currentPage == 0){ 55.dp}else{60.dp})
                            .background(androidx.compose.ui.graphics.Color(colorsub)) ,
                        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        Text(text = "Quotes", color = Color.White)
                    }
                       // Same as the first tab but for page 1. firstPage holds 1, the index of the
                       // Text Quotes page.
                       Column(
                        modifier = Modifier
                            .clickable { scope.launch { val firstPage = 1
                                state.scrollToPage(firstPage) } }
                            .weight(1f)
                            .height(if(state.currentPage == 1){ 55.dp}else{60.dp})
                            .background(androidx.compose.ui.graphics.Color(colorsub,)) ,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        Text(text = "Text Quotes", color = Color.White)
                    }
            }


            // Swiping changes state.currentPage just as tapping a tab does, so the tab heights
            // follow either way. The page index picks its content in the when below.
            HorizontalPager(count = tabs.size, state = state) { page ->
                //content screen
                when (page) {
                    // Branch order matters here. The offline check comes first, so neither the
                    // spinner nor the grid shows while network is false, even if data has already
                    // arrived.
                    0 -> {
                        if (!network.value) {

                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                // A 150dp Box stacks its children: the icon is pinned to the top,
                                // the message centred and Retry at the bottom.
                                Box(modifier = Modifier.fillMaxWidth().height(150.dp)) {

                                    Image(
                                        painter = painterResource(id = R.drawable.nowifi),
                                        contentDescription = "",
                                        modifier = Modifier.size(40.dp).align(Alignment.TopCenter)
                                    )
                                    Spacer(modifier = Modifier.padding(10.dp))
                                    Text(
                                        text = "Please check your Internet Connection And Try Again"
                                        , modifier = Modifier.fillMaxWidth().align(Alignment.Center)
                                        , textAlign = TextAlign.Center
                                    )
                                    // Retry rechecks connectivity and asks for both tabs' categories
                                    // again; page 0 shows the spinner until its answer.
                                    OutlinedButton(
                                        onClick = {
                                            network.value =
                                                mainActivity.checkForInternet()
                                            retryCategories()


                                        },
                                        modifier = Modifier.align(Alignment.BottomCenter),
                                        border = BorderStroke(
                                            2.dp,
                                            defaultThemeColor
                                        ),
                                        shape = RoundedCornerShape(20.dp)
                                    ) {

                                        retryLabel()
                                    }
                                }
                            }
                        } else if (!apiHit.value) {
                            // Shown from the first composition until a callback sets apiHit. Retry
                            // sets it back to false, so the spinner returns for the new request.
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CircularProgressIndicator()
                            }
                        } else {

                            // The grid needs both a stored response and a non-empty category_list.
                            // If either is missing, page 0 falls to the error text. For example, a
                            // result of "1" with an empty list still lands on the error text.
                            if (!(imageresponse == null || imageresponse!!.data.category_list.isNullOrEmpty())) {


                                // Two fixed columns. Even indices sit in the left column and get
                                // 140dp cards, odd ones 120dp: index 0 is 140dp and index 1 is
                                // 120dp, which staggers each row. A tap stores that category's
                                // name and id under images_category_name and images_category_id,
                                // then navigates to ImageapiScreen.
                                LazyVerticalGrid(columns = GridCells.Fixed(2),
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    content = {
                                        items(imageresponse!!.data.category_list.size) { index ->
                                            Card(
                                                backgroundColor = Color(
                                                    if (sharedHelper.getBoolean(
                                                            mainActivity,
                                                            dark
                                                        )
                                                    ) android.graphics.Color.parseColor(
                                                        "#424242"
                                                    ) else android.graphics.Color.WHITE
                                                ),
                                                modifier = Modifier

                                                    .padding(30.dp)
                                                    .fillMaxWidth()
                                                    .height(if (index % 2 == 0) 140.dp else 120.dp)
                                                    .clickable(
                                                        onClick = {

                                                            sharedHelper.putString(
                                                                mainActivity,
                                                                images_category_name,
                                                                imageresponse!!.data.category_list[index].name
                                                            )
                                                            sharedHelper.putString(
                                                                mainActivity,
                                                                images_category_id,
                                                                imageresponse!!.data.category_list[index].id
                                                            )
                                                            navController.navigate(
                                                                Screen.ImageapiScreen.route
                                                            )
                                                        },
                                                        interactionSource = interactionSource,
                                                        indication = null
                                                    )
                                            ) {
                                                // Repeats the card's background so the colour fills
                                                // the whole card area behind the image and name.
                                                Column(
                                                    modifier = Modifier
                                                        .fillMaxSize()
                                                        .background(
                                                            androidx.compose.ui.graphics.Color(if (sharedHelper.getBoolean(
                                                                    mainActivity,
                                                                    dark
                                                                )
                                                            )
                                                                android.graphics.Color.parseColor("#424242")
                                                            else android.graphics.Color.WHITE)
                                                        ),
                                                    verticalArrangement = Arrangement.Center,
                                                    horizontalAlignment = Alignment.CenterHorizontally
                                                ) {

                                                    // The URL is plain concatenation with no separator
                                                    // added: a file_url of "base/" and an image of
                                                    // "a.jpg" give "base/a.jpg". file_url!! throws if
                                                    // the response carried none. The image height
                                                    // alternates 100dp and 80dp by index to match the
                                                    // card heights.
                                                    GlideImage(
                                                        imageModel = { imageresponse!!.data.file_url!! + imageresponse!!.data.category_list[index].image },
                                                        modifier = Modifier
                                                            .fillMaxSize()
                                                            .height(if (index % 2 == 0) 100.dp else 80.dp),
                                                        imageOptions = ImageOptions(contentScale = ContentScale.Crop)


                                                    )
                                                    // Category name under the image, cut at two lines.
                                                    // Its colour turns white in dark mode so it stays
                                                    // readable on the #424242 card.
                                                    Text(
                                                        text = imageresponse!!.data.category_list[index].name,
                                                        fontSize = 12.sp,
                                                        fontFamily = newtypography.displaySmall.fontFamily,
                                                        fontWeight = newtypography.displaySmall.fontWeight,

                                                        maxLines = 2,
                                                        modifier = Modifier.fillMaxWidth(),
                                                        textAlign = TextAlign.Center,
                                                        color = Color(if (sharedHelper.getBoolean(mainActivity, dark)) android.graphics.Color.parseColor("#ffffff") else android.graphics.Color.parseColor("#000000") ),
                                                    )
                                                }

                                            }
                                        }
                                    })

                            } else {

                                // Reached when apiHit is true but imageresponse is null or holds
                                // no categories. This covers results other than "1", and the other
                                // handled endings when imageresponse was still null.
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(text = "Some Thing Went Wrong Please Try Again")


                                }

                            }

                        }


                    // end for scr0oll tab
                    }
                    // Page 1 follows page 0's order but waits on newViewModel.categoriesLoaded instead of
                    // apiHit, and has no error text branch. Its card click also writes "#FFFFFF"
                    // under like before storing the text category name and id.
                    1 -> {
                        // Unlike page 0, this Column has no size or arrangement modifiers, so the
                        // offline box sits at the top-start of the page rather than in the centre.
                        if (!network.value) {
                            Column(

                            ) {

                                // Same 150dp overlay as page 0: the icon is at the top, the
                                // message in the centre and Retry at the bottom.
                                Box(modifier = Modifier.fillMaxWidth().height(150.dp)) {

                                    Image(
                                        painter = painterResource(id = R.drawable.nowifi),
                                        contentDescription = "",
                                        modifier = Modifier.size(40.dp).align(Alignment.TopCenter)
                                    )
                                    Spacer(modifier = Modifier.padding(10.dp))
                                    Text(
                                        text = "Please check your Internet Connection And Try Again"
                                        , modifier = Modifier.fillMaxWidth().align(Alignment.Center)
                                        , textAlign = TextAlign.Center
                                    )
                                    // Same action as page 0's Retry. Both pages share network and
                                    // retryCategories, so retrying here also resets page 0's
                                    // spinner and re-sends the image-category request.
                                    OutlinedButton(
                                        onClick = {
                                            network.value =
                                                mainActivity.checkForInternet()
                                            retryCategories()


                                        },
                                        modifier = Modifier.align(Alignment.BottomCenter),
                                        border = BorderStroke(
                                            2.dp,
                                            defaultThemeColor
                                        ),
                                        shape = RoundedCornerShape(20.dp)
                                    ) {

                                        retryLabel()
                                    }
                                }
                            }
                        } else if (!newViewModel.categoriesLoaded) {
                            // Shown until newViewModel reports categoriesLoaded. apiHit and
                            // imageresponse play no part in page 1.
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CircularProgressIndicator()
                            }
                        } else {

                            // Once categoriesLoaded is true, receivedResponseNew.data.category_list is read
                            // without a check. An empty list gives an empty grid.
                            LazyVerticalGrid(columns = GridCells.Fixed(2),
                                modifier = Modifier
                                    .fillMaxSize(),
                                content = {
                                    items(newViewModel.receivedResponseNew.data.category_list.size) { index ->
                                        Card(
                                            backgroundColor =
                                            Color(
                                                if (sharedHelper.getBoolean(
                                                        mainActivity,
                                                        dark
                                                    )
                                                ) android.graphics.Color.parseColor("#424242") else android.graphics.Color.WHITE
                                            ),
                                            modifier = Modifier
                                                .padding(30.dp)
                                                .fillMaxWidth()
                                                .height(if (index % 2 == 0) 140.dp else 120.dp)
                                                .clickable(
                                                    onClick = {

                                                        sharedHelper.putString(
                                                            mainActivity,
                                                            like,
                                                            "#FFFFFF"
                                                        )
                                                        sharedHelper.putString(
                                                            mainActivity,
                                                            text_category_name,
                                                            newViewModel.receivedResponseNew.data.category_list[index].name
                                                        )
                                                        sharedHelper.putString(
                                                            mainActivity,
                                                            text_category_id,
                                                            newViewModel.receivedResponseNew.data.category_list[index].id
                                                        )
                                                        navController.navigate(
                                                            Screen.TextquotesapiScreen.route
                                                        )
                                                    },
                                                    interactionSource = interactionSource,
                                                    indication = null
                                                )
                                        ) {
                                            // Repeats the card's background so the colour fills
                                            // the whole card behind the image and name, as on page
                                            // 0.
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxSize()
                                                    .background(
                                                        androidx.compose.ui.graphics.Color(if (sharedHelper.getBoolean(
                                                                mainActivity,
                                                                dark
                                                            )
                                                        )
                                                            android.graphics.Color.parseColor("#424242")
                                                        else android.graphics.Color.WHITE)
                                                    ),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally
                                            ) {

                                                // Same concatenation as page 0, using
                                                // receivedResponseNew's file_url and each category's
                                                // image. file_url!! throws if the response carried
                                                // none.
                                                GlideImage(
                                                    imageModel = { (newViewModel.receivedResponseNew.data.file_url!!
                                                            + newViewModel.receivedResponseNew.data.category_list[index].image) },
                                                    modifier = Modifier
                                                        .fillMaxSize()
                                                        .height(if (index % 2 == 0) 100.dp else 80.dp),
                                                    imageOptions = ImageOptions(contentScale = ContentScale.Crop)


                                                )
                                                // Category name from receivedResponseNew, cut at two
                                                // lines, white in dark mode and black otherwise.
                                                Text(
                                                    text = newViewModel.receivedResponseNew.data.category_list[index].name,
                                                    fontSize = 12.sp,
                                                    fontFamily = newtypography.displaySmall.fontFamily,
                                                    fontWeight = newtypography.displaySmall.fontWeight,

                                                    maxLines = 2,
                                                    modifier = Modifier.fillMaxWidth(),
                                                    textAlign = TextAlign.Center,
                                                    color = Color(if (sharedHelper.getBoolean(mainActivity, dark)) android.graphics.Color.parseColor("#ffffff") else android.graphics.Color.parseColor("#000000")),
                                                )
                                            }

                                        }
                                    }
                                })
                        }
                        // Passing false disables this handler, so page 1 doesn't intercept the
                        // system back press. The press falls through to other enabled handlers or
                        // the default behaviour.
                        BackHandler(false) {
                            navController.popBackStack()
                        }
                    }
                }
            }
        }
    }
}
