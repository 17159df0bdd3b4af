/*
 * Draws a paywall screen in Jetpack Compose and passes each purchase choice on to other functions.
 * SubScriptionScreen first composes GifImageSub, which lays a stretched animated background behind
 * everything and shows a modal wait animation while the caller's loadinDialog flag is true. Above
 * that, a six-page feature pager pages itself every two seconds, and six dots mirror its current
 * page. A close icon leaves the screen, three plan cards each hand a fixed index, product string
 * resource and label to choosePlan, and a rewarded-ad offer appears only when two stored
 * preference values allow it. The screen does not buy, restore or show ads itself: it flips the
 * caller's adsShow flag or calls choosePlan, restorePurchases, startSubscription and Login with
 * the objects it was given.
 */
package com.sky.kirikanirobible.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.compose.rememberImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.Utils.AdsViewModel
import com.sky.kirikanirobible.navigation.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top-level loader that GifImageSub assigns before either painter reads it; reading it before the
 * first assignment throws UninitializedPropertyAccessException.
 */
lateinit var imageLoader: ImageLoader
/**
 * Raw resource ID of the full-screen background animation that GifImageSub paints behind the
 * paywall.
 */
val imageId=R.raw.sbbg
@SuppressLint("UnrememberedMutableState")
@Composable
fun GifImageSub(loadinDialog:MutableState<Boolean>) {
    val context= LocalContext.current

    // Each time this composable runs, it builds a loader and assigns it to the top-level
    // imageLoader, so both painters below decode through the same component list.
    imageLoader= ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists only from API
            // 28; older devices fall back to Coil's GifDecoder so the raw animations still play.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // FillBounds stretches the animation to the exact width and height without keeping its aspect
    // ratio, so it covers the whole area behind the content composed after it.
    Image(
        painter = rememberImagePainter(
            data = imageId,
            imageLoader=imageLoader
        ),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentScale = ContentScale.FillBounds
    )

    if (loadinDialog.value){
        // The dismiss lambda is empty, so a back press or an outside tap leaves the dialog open;
        // it closes only when loadinDialog.value becomes false again.
        Dialog(
            onDismissRequest = {
            },
        ) {

            // A fixed 120 dp square holds the wait animation, which fills it through fillMaxWidth
            // and fillMaxHeight.
            Box(Modifier.size(120.dp), contentAlignment = Alignment.Center){

                Image(
                    painter = rememberImagePainter(data = R.raw.pleasewaitgif, imageLoader = imageLoader),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().fillMaxHeight()
                )
            }
        }
    }

}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun SubScriptionScreen(
    adsViewModel: AdsViewModel,
    mainActivity: MainActivity,
    navController: NavHostController,
    loadinDialog:MutableState<Boolean>,
    adsShow:MutableState<Boolean>
) {
    // Composed first, so the background image and the optional dialog come before every other
    // element of this screen.
    GifImageSub(loadinDialog=loadinDialog)
    val scrollstate= rememberScrollState()
    // The pager starts on page 0 and is remembered, so the current page survives recomposition.
    val state= rememberPagerState(0)
    // Advance the feature pager every two seconds, wrapping around at the end
    LaunchedEffect(Unit) {
            // The first advance waits a full interval, so page 0 stays on screen for two seconds
            // before any scrolling starts.
            delay(2000)
        // The loop ends only when the effect's coroutine is cancelled, which LaunchedEffect(Unit)
        // does when the screen leaves composition.
        while (true){
            // The modulo wraps the last page back to the first, for example currentPage 5 with
            // pageCount 6 gives (5+1)%6 = 0.
            val i = (state.currentPage+1)%state.pageCount
            // animateScrollToPage suspends for the 600 ms animation, so each cycle takes roughly
            // 600 ms of motion plus the 2000 ms pause that follows.
            state.animateScrollToPage(i,
                animationSpec = tween(
                    durationMillis = 600,
            ))
            delay(2000)
        }


    }


    // The list is rebuilt on every recomposition; its six entries match the hard-coded pager count
    // of 6, so list[it] stays within indices 0 to 5.
    val list=ArrayList<SubscriptionModel>()
    list.add(SubscriptionModel("Works Offline","Read offline even without Internet access"))
    list.add(SubscriptionModel("Audio Bible","Listen the Bible with good quality Audio feature."))
    list.add(SubscriptionModel("Reading Plan","Best customized reading plans and also create your own reading plan"))
    list.add(SubscriptionModel("Bible Quiz", "Sharpen your biblical knowledge by playing simple Bible quizzes"))
    list.add(SubscriptionModel("Bible Quotes", "Get category wise Bible Quotes to shape yourself and share your love on Jesus"))
    list.add(SubscriptionModel("Bible Dictionary", "Learn new biblical words everyday with the advance inbuilt Bible Dictionary."))

    // The two children share the height by weight, 1f for the pager area and 2f for the offers,
    // for example 300 px and 600 px of a 900 px screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {



        Column(modifier = Modifier.weight(1f)
            .fillMaxSize()
            .background(
                Color(android.graphics.Color.parseColor("#4B7E4B"))
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // TopStart alignment puts the pager first, and the indicator row then aligns itself to
            // BottomCenter inside the same box, over the pager.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {


                // The page count is the literal 6, so adding or removing a list entry also needs
                // this number and the dot row below changed to match.
                HorizontalPager(count = 6, state=state) {
                    Column(modifier = Modifier.fillMaxSize().background(
                        Color(android.graphics.Color.parseColor("#4B7E4B")) ), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {

                        Image(painter = painterResource(id = R.drawable.ic_adfree), contentDescription ="", modifier = Modifier.size(70.dp))
                        // it is the page index the pager passes in, which selects the matching
                        // feature title and description.
                        Text(text = list[it].title, color=Color.White, fontSize = utils.size21.sp, fontWeight = FontWeight.Bold)
                        Text(text =list[it].subTittle,color=Color.White, fontSize = utils.size16.sp, textAlign = TextAlign.Center )

                    }
                }

                // One dot per page; each dot compares state.currentPage with its own index, so
                // exactly one dot is tinted blue, for example the third dot while page 2 shows.
                Row(modifier = Modifier.background(Color(android.graphics.Color.parseColor("#4B7E4B")))
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 6.dp)
                    , horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    // The end padding of 7 dp sits inside the dot's size, which leaves a gap
                    // between neighbouring dots.
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24), contentDescription ="", modifier = Modifier
                        .size(utils.size15.dp)
                        .padding(end = 7.dp),
                        colorFilter=
                        if (state.currentPage==0){
                            ColorFilter.tint(Color.Blue)
                        }
                        else{
                            ColorFilter.tint(Color.LightGray)
                        }
                    )
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24), contentDescription ="", modifier = Modifier
                        .size(utils.size15.dp)
                        .padding(end = 7.dp),
                        colorFilter=
                        if (state.currentPage==1){
                            ColorFilter.tint(Color.Blue)
                        }
                        else{
                            ColorFilter.tint(Color.LightGray)
                        }
                    )
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24), contentDescription ="", modifier = Modifier
                        .size(utils.size15.dp)
                        .padding(end = 7.dp),
                        colorFilter=
                        if (state.currentPage==2){
                            ColorFilter.tint(Color.Blue)
                        }
                        else{
                            ColorFilter.tint(Color.LightGray)
                        }
                    )
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24), contentDescription ="", modifier = Modifier
                        .size(utils.size15.dp)
                        .padding(end = 7.dp),
                        colorFilter=
                        if (state.currentPage==3){
                            ColorFilter.tint(Color.Blue)
                        }
                        else{
                            ColorFilter.tint(Color.LightGray)
                        }
                    )
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24), contentDescription ="", modifier = Modifier
                        .size(utils.size15.dp)
                        .padding(end = 7.dp),
                        colorFilter=
                        if (state.currentPage==4){
                            ColorFilter.tint(Color.Blue)
                        }
                        else{
                            ColorFilter.tint(Color.LightGray)
                        }
                    )
                    Image(painter = painterResource(id = R.drawable.ic_baseline_circle_24), contentDescription ="", modifier = Modifier
                        .size(utils.size15.dp)
                        .padding(end = 7.dp),
                        colorFilter=
                        if (state.currentPage==5){
                            ColorFilter.tint(Color.Blue)
                        }
                        else{
                            ColorFilter.tint(Color.LightGray)
                        }
                    )

                }

            }



            // The close control comes after the pager box in this column, so it sits below that
            // box rather than on top of it.
            Box(modifier = Modifier
                .padding(top = 10.dp, end = 10.dp)
                .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd) {

                val painter= painterResource(id = R.drawable.closecircle)
                // The closecircle drawable is turned 45 degrees, and the whole image acts as the
                // close target.
                Image(painter = painter,
                    contentDescription ="Subscription Icon",
                    modifier = Modifier
                        .rotate(45f)
                        .size(utils.size25.dp)
                        .clickable(enabled = true) {
                            // The destination depends on the string in utils.menuandhomescreen:
                            // only the exact value "HomeScreen" goes home, and any other value
                            // opens the menu screen.
                            if (utils.menuandhomescreen == "HomeScreen") {
                                // The route gets four "/null " segments appended. popUpTo removes
                                // every destination above the graph's start destination before
                                // home is pushed.
                                navController.navigate(Screen.home.route + "/null /null /null /null") {
                                    popUpTo(navController.graph.startDestinationId)
                                }
                            } else {
                                navController.navigate(Screen.menuscreen.route)
                            }
                        })
            }


        }

        // This column scrolls vertically, so the cards and the restore text remain reachable when
        // they are taller than their two-thirds share of the height.
        Column(modifier = Modifier
            .weight(2f)
            .fillMaxSize()
            .verticalScroll(scrollstate)
            .background(
                Color(android.graphics.Color.parseColor("#1A0B58"))
            ), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {

            Text(text = "Get this Ad Free Bible to Enjoy the Unlimited features without Any interruption",
                color=Color.White, fontSize = utils.size18.sp, textAlign = TextAlign.Center )

            // Each of the three cards has weight 1f, so they split the row width equally after
            // padding; the outer cards pad more on their outer side.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                //three month box
                Card(
                    modifier = Modifier
                        .height(utils.size180.dp)
                        .padding(
                            start = utils.size5.dp,
                            top = utils.size4.dp,
                            end = utils.size2.dp,
                            bottom = utils.size4.dp
                        )
                        .weight(1f),
                    shape = RoundedCornerShape(10.dp)
                ) {

                    Column(
                        modifier = Modifier.fillMaxSize().padding(top=8.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "3 Month", textAlign = TextAlign.Center, color = Color.White,
                            fontSize = utils.size14.sp, modifier = Modifier
                                .height(29.dp)
                                .fillMaxWidth()
                                .background(
                                    Color(android.graphics.Color.parseColor("#906E49"))
                                ),

                            )


                        // The empty Text fills the slot that the struck-out old price holds in the
                        // other two cards, so all three columns have the same number of children
                        // under SpaceEvenly.
                        Text(text = "")
                        // pr1 is read when this composes, so the price shows whatever value that
                        // property holds at that moment.
                        Text(
                            text = pr1,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = utils.size18.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold
                        )

                        // An empty line in the savings slot, which keeps the layout in line with
                        // the other cards' "save" labels.
                        Text(
                            text = "",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Green,
                            fontSize = utils.size12.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold
                        )

                        // The click lambda is remembered with loadinDialog and mainActivity as
                        // keys, so the same lambda instance is reused until one of those objects
                        // changes.
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Yellow),
                            onClick = remember(loadinDialog, mainActivity) { {
                                // Each card passes its own position (0, 1 or 2), its product
                                // string resource and a label ("3", "12" or "lifetime") to
                                // choosePlan; this card passes 0, R.string.product_three_month and
                                // "3".
                                choosePlan(mainActivity, 0, R.string.product_three_month, "3")
                            }}
                        ) {
                            Text(text = "Choose Plan",
                                color = Color.Black,
                                fontSize = utils.size22.sp,
                                textAlign = TextAlign.Center)
                        }
                    }
                }

                Card(
                    modifier = Modifier
                        .height(utils.size180.dp)
                        .padding(utils.size4.dp)
                        .weight(1f),
                    shape = RoundedCornerShape(10.dp)

                ) {

                    Column(
                        modifier = Modifier.fillMaxSize().padding(top=8.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "1 Year", textAlign = TextAlign.Center, color = Color.White,
                            fontSize = utils.size14.sp, modifier = Modifier
                                .height(29.dp)
                                .fillMaxWidth()
                                .background(
                                    Color(android.graphics.Color.parseColor("#906E49"))
                                ),

                            )


                        // The old price text has no fillMaxWidth, so it measures to the width of
                        // its own text and the strike line below spans only that text.
                        Text(
                            text = pr2Strick,
                            modifier = Modifier.drawWithContent {
                                // The text is drawn first and the line second, so the line stays
                                // visible over the glyphs; reversing the order would hide the line
                                // under the text.
                                drawContent()
                                // Strike the old price through its middle
                                drawLine(
                                    color = Color.Gray,
                                    start = Offset(0f, size.height / 2),
                                    end = Offset(size.width, size.height / 2),
                                    strokeWidth = 2f
                                )
                            },
                            color = Color.Gray,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = pr2,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = utils.size18.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold
                        )

                        Text(
                            text = "save 50%",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Green,
                            fontSize = utils.size12.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold
                        )

                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Yellow),
                            onClick = remember(loadinDialog, mainActivity) {{
                                // Same call as the other cards, with index 1, the one-year product
                                // resource and the label "12".
                                choosePlan(mainActivity, 1, R.string.product_one_year, "12")
                            }}
                        ) {
                            Text(text = "Choose Plan", color = Color.Black, fontSize = utils.size22.sp, textAlign = TextAlign.Center)

                        }

                    }
                }


                Card(
                    modifier = Modifier
                        .weight(1f)
                        .height(utils.size180.dp)
                        .padding(
                            start = utils.size2.dp,
                            top = utils.size4.dp,
                            end = utils.size5.dp,
                            bottom = utils.size4.dp
                        ),
                    shape = RoundedCornerShape(10.dp)

                ) {

                    Column(
                        modifier = Modifier.fillMaxSize().padding(top=8.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Life Time", textAlign = TextAlign.Center, color = Color.White,
                            fontSize = utils.size14.sp, modifier = Modifier
                                .fillMaxWidth()
                                .height(29.dp)
                                .background(
                                    Color(android.graphics.Color.parseColor("#906E49"))
                                ),

                            )


                        // Same strike-through drawing as the yearly card: a 2-pixel gray line at
                        // half the text's measured height, across its measured width.
                        Text(
                            text = pr3Stick,
                            modifier = Modifier.drawWithContent {
                                drawContent()
                                // Strike the old price through its middle
                                drawLine(
                                    color = Color.Gray,
                                    start = Offset(0f, size.height / 2),
                                    end = Offset(size.width, size.height / 2),
                                    strokeWidth = 2f
                                )
                            },
                            color = Color.Gray,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = pr3,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = utils.size18.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold
                        )

                        Text(
                            text = "save 100%",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Green,
                            fontSize = utils.size12.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold
                        )

                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Yellow),
                            onClick = remember(loadinDialog, mainActivity) {{
                                // Same call as the other cards, with index 2, the lifetime product
                                // resource and the label "lifetime".
                                choosePlan(mainActivity, 2, R.string.product_life_time, "lifetime")
                            }}
                        ) {
                            Text(text = "Choose Plan", color = Color.Black, fontSize = utils.size22.sp, textAlign = TextAlign.Center)

                        }


                    }
                }
            }

            // Prints the stored adsType string to standard output each time this part of the
            // screen composes.
            println("RewardedAdid Value "+utils.sharedHelper.getString(utils.activity as Context, utils.adsType))


            // The offer shows only when the stored rewardedAdid string is neither null nor empty
            // and adsType equals "1" exactly. The as Context cast throws if utils.activity is null
            // or not a Context.
            if(!utils.sharedHelper.getString(utils.activity as Context, utils.rewardedAdid)
                    .isNullOrEmpty() && utils.sharedHelper.getString(utils.activity as Context, utils.adsType)=="1"){

                // This text and the button below are composed together, so both are hidden when
                // either check fails.
                Text(text = "You Can Watch a short rewarded video to remove all Ads for 3 day",
                    color=Color.White, fontSize = utils.size18.sp, textAlign = TextAlign.Center )

                // The click only sets adsShow.value to true, and the lambda is remembered with
                // adsShow as key; whatever observes that state decides what happens next.
                Button(colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(
                        android.graphics.Color.parseColor(
                            "#57B755"
                        )
                    )
                ),

                    onClick = remember(adsShow) { { adsShow.value = true } }) {
                    Text(
                        text = "SHOW ADS",
                        color = Color.White,
                        fontSize = utils.size14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }



            Text(text = "Restore Purchases",
                color=Color(android.graphics.Color.parseColor("#2FAFC7")), fontSize = utils.size20.sp, textAlign = TextAlign.Center
                ,modifier = Modifier.clickable {
                    // A non-empty utils.subscriptionPurchaseHis counts as already purchased, so
                    // only a toast is shown and no restore call is made.
                    if (utils.subscriptionPurchaseHis.size > 0) {
                        // The message is shown on Dispatchers.Main, the UI thread.
                        scopeSub.launch(Dispatchers.Main) {
                            // The toast uses mainActivity as its context.
                            utils.ToastMessage(mainActivity, "You have already purchase product.")
                        }
                    }else{
                        // The store's history query runs first, and then the server restore.
                        restorePurchases(mainActivity, navController)
                        scopeSub.launch(Dispatchers.Main) {
                            // The text "Restore Purchases" is passed to startSubscription together
                            // with the activity.
                            startSubscription(mainActivity, "Restore Purchases")
                        }
                    }
                })
            Text(text = "if you have reinstalled the application on your device or resotred a backup ontoa new device you can recover ads free version you have already purchased",
                color=Color.White, fontSize = utils.size14.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(start = 6.dp, end = 6.dp)
            )
        }

    }

    //login
    Login(utils.activity,utils.navHostController,loginpageBottom,scopeSub)

}

/**
 * Holds one feature page's heading and the sentence shown under it; the pager reads title and
 * subTittle by page index.
 */
data class SubscriptionModel(val title: String, val subTittle: String)
