/*
 * Shows a two-column grid of image categories loaded from a server, with a spinner while the
 * request is pending and a no-connection screen with a retry button. quotes1 owns the alert state
 * and hands it to Imagecategories. That composable sends the request through newviewmodel only
 * while utils.im is clear. The Retrofit callbacks then write the top-level imagecategoriesResponse
 * and change alert, networkStatus and loadinDialog, and each recomposition picks one of the three
 * views from networkStatus and alert. Tapping a category opens the image screen with its id and
 * name, and Back clears utils.im and returns home.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

import com.sky.kirikanirobible.Entity.ApiEntity.imagecategory.ImageCategories
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen
import com.sky.kirikanirobible.ui.theme.defaultThemeColor
import com.sky.kirikanirobible.view.checkForInternet
import com.sky.kirikanirobible.view.loadinDialog
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewmodel.newviewmodel

import java.net.SocketException
import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Set by onResponse and read with !! by the grid and its click handlers. The grid only composes
 * after alert is true, and alert is set only after this holds a body whose result is "1". Being
 * top-level, it keeps its value after the screen leaves composition.
 */
var imagecategoriesResponse : ImageCategories? = null

@Composable
fun quotes1(mainActivity: MainActivity,navController: NavController) {
    // Starts false, so the spinner shows first. Only a response whose result is "1" sets it true,
    // which switches the screen to the grid.
    val alert = remember {
        mutableStateOf(false)

    }
    Imagecategories(mainActivity = mainActivity, alert, navController)
}


/**
 * Sends the category request when utils.im is clear, then on each recomposition shows the
 * no-connection view, the spinner or the grid, chosen from networkStatus and alert.
 */
@Composable
fun Imagecategories(mainActivity: MainActivity, alert: MutableState<Boolean>, navController: NavController) {
    // checkForInternet runs only when this state is first remembered, so a later change in
    // connectivity is not seen until Try Again reads it again.
    val networkStatus = remember { mutableStateOf(checkForInternet(mainActivity))}
    // The categories are requested only once until the user leaves this screen or a request fails
    if (!utils.im) {
        // The flag is set before the request is sent, so recompositions of this screen never queue
        // a second call. The back handler below clears it, and so does a failed request, which
        // shows the Try Again screen below; its button sends the request again.
        utils.im = true
        // The provider is keyed to mainActivity, so this returns the activity's existing
        // newviewmodel if one was already created there.
        val apiViewModel = ViewModelProvider(mainActivity).get(newviewmodel::class.java)
        // A failed request clears the flag and shows the Try Again screen.
        val failed = { utils.im = false; networkStatus.value = false }
        try {
            // The four arguments are fixed strings. The !! below turns a null call into an
            // exception, which the outer catch logs.
            val call = apiViewModel.Imagecategories("41","Andorid","com.sky.kirikanirobible","1.0")
            // enqueue returns at once. Exactly one of onResponse or onFailure runs later, after
            // this composition has finished.
            call!!.enqueue(object : Callback<ImageCategories> {
                override fun onResponse(
                    call: Call<ImageCategories>,
                    response: Response<ImageCategories>
                ) {
                    try {
                    // An unsuccessful response returns here without clearing loadinDialog or
                    // setting alert; the Try Again screen replaces the spinner.
                    if (!response.isSuccessful) {
                        println("Imageresponse fault")
                        failed()
                        return
                    }
                    // The body can be null. The !! reads that follow would then throw, the generic
                    // catch would log it and show the Try Again screen, and loadinDialog would stay set.
                    imagecategoriesResponse= response.body()

                       println("Imageresponse_whatcan i do"+imagecategoriesResponse!!.data)
                        println("Imageresponse_whatcan i do"+imagecategoriesResponse!!.result)
                        println("Imageresponse_whatcan i do"+imagecategoriesResponse!!.msg)
                    // The grid is shown only when result is "1". Any other value clears
                    // loadinDialog and shows the Try Again screen.
                    if (imagecategoriesResponse!!.result== "1") {

                        // The grid branch still requires networkStatus to be true, which it is
                        // unless a failed request or an offline check set it false.
                        alert.value = true


                        } else failed()

                // Reached after the result check whether it passed or failed; the early return for
                // an unsuccessful response skips it.
                loadinDialog.value= false
                }catch (e: SocketTimeoutException) {
                    // Timeout and socket exceptions are only logged here; unlike the generic catch
                    // below, they do not call failed(), so utils.im stays set.
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed read of the body, such as the !! on a null body, sends the user to
                    // the Try Again screen through this call.
                    failed()
                }
                }

                // Runs when no HTTP response arrives at all, for example when there is no
                // connectivity or the connection drops. It clears the loading dialog and shows Try
                // Again.
                override fun onFailure(call: Call<ImageCategories>, t: Throwable) {
                    try {
                    println("OnResponse Failure " + t.message)
                        // Cleared before failed() so the dialog flag is off by the time the Try
                        // Again screen composes.
                        loadinDialog.value= false
                        failed()
                }catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                }
            })

        } catch (e: SocketException) {
            // These outer catches cover only exceptions thrown while building or enqueueing the
            // call. Exceptions inside the callbacks are handled by their own try blocks, because
            // the callbacks run later.
            e.printStackTrace()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // networkStatus is read once when first remembered, and set false by a failed request. Try
    // Again re-reads connectivity; once online, the request is sent again (utils.im is clear).
    if (!networkStatus.value) {

        // No-connection view: an icon at the top, the message in the middle and the retry button
        // at the bottom of a 150dp box.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {

            Box(  modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)

                , contentAlignment = Alignment.TopStart) {

                Image(painter = painterResource(id = R.drawable.nowifi), contentDescription = "",
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.TopCenter))


                Spacer(modifier = Modifier.padding(10.dp))

                Text(
                    text = "Please check your Internet Connection And Try Again",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center
                )



                // Only re-reads connectivity. If the device is online, the state change recomposes
                // this screen, and because the earlier failure cleared utils.im, the request block
                // above runs again.
                OutlinedButton(
                    onClick = {
                        networkStatus.value = checkForInternet(mainActivity)
                    },

                    modifier=Modifier.align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(20.dp),
                    border = BorderStroke(2.dp, defaultThemeColor)
                ) {
                    Text(text = "Try Again", color = Color.White)
                }
            }



        }
    } else {
        // Spinner shown while online and no successful result has arrived yet.
        if (!alert.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()

            }
        }else{
            // Two fixed columns, so for example five categories give three rows, with one card in
            // the last row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2))
            {

                // The item count comes from category_list, and each index is used below both to
                // label its card and to read its id and name on tap.
                items(imagecategoriesResponse!!.data.category_list.size) { index ->
                    Column(
                        modifier = Modifier.fillMaxSize().padding(4.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {


                        Card(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(60.dp)
                                .align(Alignment.CenterHorizontally)
                                .clickable { imshow=false
                                    // Id and name are read from the top-level response when the
                                    // card is tapped, using the same index that built the card.
                                    val category_id=imagecategoriesResponse!!.data.category_list[index].category_id
                                    val category_name=imagecategoriesResponse!!.data.category_list[index].category_name
                                    // The route is Screen.imageshow.route followed by " /" plus
                                    // the id and " /" plus the name. For id 7 and name "Nature" it
                                    // ends in " /7 /Nature".
                                    navController.navigate(Screen.imageshow.route + " /$category_id" + " /$category_name") },
                            shape = RoundedCornerShape(topEnd = 10.dp, topStart = 10.dp),
                            elevation = 2.dp,

                            ) {

                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The font size comes from utils.fontsizefortoppar, and the 1px
                                // black shadow with no blur thickens the black bold label.
                                Text(
                                    text = imagecategoriesResponse!!.data.category_list[index].category_name,
                                    color = Color.Black,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        fontSize = utils.fontsizefortoppar.sp,
                                        shadow = Shadow(
                                            color = Color.Black,
                                            offset = Offset(1.0f, 1.0f),
                                            blurRadius = 0f
                                        )
                                    )
                                )
                            }
                        }
                        // A 4dp strip under the title card, filled with the theme colour. Its
                        // bottom corners are rounded to match the title card's rounded top, so
                        // each tile has a coloured base.
                        Card(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(4.dp),
                            shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp),

                            ) {


                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(defaultThemeColor),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                            }
                        }
                    }
                }
            }
            }
        }
    // Replaces the default back action for this screen with a navigation to home.
    BackHandler {
        // Clearing this first means the next time this screen is composed, the category request is
        // sent again.
        utils.im = false
        // The home route gets four literal "null" arguments: home.route + "/null /null /null
        // /null".
        navController.navigate(Screen.home.route + "/null"  + " /null" + " /null"+ " /null") {
            // Pops every destination above the graph's start destination and saves their state, so
            // home is not stacked on top of this screen.
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            // Avoid multiple copies of the same destination when
            // re-selecting the same item
            launchSingleTop = true
            // Restore state when re-selecting a previously selected item
            restoreState = true
        }

    }
    }
