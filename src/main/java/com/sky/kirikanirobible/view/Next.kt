/*
 * Shows a detail screen for one festival, taking its name, image and text from fields on utils
 * rather than from navigation arguments. The colour of the top bar is worked out once for each
 * composition from shared preferences: dark mode comes first, then a stored theme string, then a
 * fixed default. The back arrow pops the navigation stack and returns to whichever screen pushed
 * this one. The body text size depends on whether utils.isTabDevice reports a tablet.
 */
package com.sky.kirikanirobible.view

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R

@Composable
fun next(navController:NavHostController, mainActivity: MainActivity){
    // When the dark flag is true, black is used and any stored theme is ignored.
    val color = if(utils.sharedHelper.getBoolean(mainActivity, utils.dark)){
        android.graphics.Color.parseColor("#000000")
    }else{
        // isNullOrEmpty treats a missing theme and an empty stored string alike, so either one
        // falls back to the default colour.
        if(utils.sharedHelper.getString(mainActivity,utils.theme).isNullOrEmpty()){
            android.graphics.Color.parseColor("#3e54af")
        }else{
            // parseColor throws IllegalArgumentException if the stored string is not a valid
            // colour, for example one without the leading #.
            android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity,utils.theme))
        }
    }
    // This one value sets three things in dp: the bar's bottom corner radius, the bar's elevation
    // and the spacer padding, so changing it changes all three.
    val rectangle_corner = 10f
    val edgepadding = 20f

    Column(modifier = Modifier
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        TopAppBar(
            modifier = Modifier
                .height(60.dp)
                .clip(
                    RoundedCornerShape(
                        bottomStart = rectangle_corner.dp,
                        bottomEnd = rectangle_corner.dp
                    )
                ), backgroundColor = Color(color),
            content = {
                Box(modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .background(Color(color)), contentAlignment = Alignment.TopStart) {
                    // The icon is aligned to the start edge and the title to the centre of the
                    // same Box, so the two are placed without a Row.
                    Icon(imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = null, modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .clickable {
                            navController.popBackStack()
                        }.align(alignment = Alignment.CenterStart), tint = Color.White)
                    Text(text = utils.festivalname, modifier = Modifier.align(
                        alignment = Alignment.Center), color = Color.White, fontSize = utils.fontsizefortoppar.sp, fontWeight = FontWeight.Bold)
                }
            }, elevation = rectangle_corner.dp
        )
        // Padding on every side of an empty spacer gives a vertical gap of 20dp, 10dp above and
        // 10dp below.
        Spacer(modifier = Modifier.padding(rectangle_corner.dp))
        Card(modifier = Modifier.size(300.dp)) {
            // festivals.json has no images: the calendar's placeholder shows instead.
            AsyncImage(model = utils.festivalimage, contentDescription = null, contentScale = ContentScale.Crop, error = painterResource(R.drawable.ic_calender))
        }
        Spacer(modifier = Modifier.padding(rectangle_corner.dp))
        // The two leading spaces indent the first line. The text is 25sp on a tablet and 18sp
        // otherwise, with 20dp of side padding around the justified text.
        Text(text = "  ${utils.festivalcontent}", modifier = Modifier.padding(start = edgepadding.dp, end = edgepadding.dp),
            fontSize = if(utils.isTabDevice(mainActivity)){25}else{18}.sp, textAlign = TextAlign.Justify)
    }
}
