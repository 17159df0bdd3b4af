/*
 * Builds the About Us screen in Jetpack Compose: a top bar with a back arrow, the app icon, name
 * and description, and three buttons that open the feedback screen, launch a system share sheet
 * with a fixed promotional message, or open a rating dialog. Colors come from two values read
 * through utils.sharedHelper, a dark-mode flag and a theme color string. Dark mode forces black
 * backgrounds and a grey button fill; otherwise the theme string is parsed as the top bar and
 * button color. The rating dialog is driven by a remembered boolean that the Rate us button sets
 * and rateus_alert clears, and a second remembered flag briefly disables the share button after
 * each press.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.material.TextButton
import androidx.compose.material.AlertDialog
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.navigation.Screen

@Composable
fun AboutUs(navController: NavController, mainActivity: MainActivity) {
    val context = LocalContext.current
    // Controls whether rateus_alert draws its dialog: the Rate us button sets it to true, and
    // every dialog exit path sets it back to false.
    val rateus = remember {
        mutableStateOf(value = false)
    }
    val theme = remember {
        // Read once per composition lifetime because of remember, so a theme change made elsewhere
        // shows up here only after the screen is composed again from scratch.
        mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.theme))
    }
    val state = remember {
        // Also captured once by remember and handed to rateus_alert, so the dialog's colors follow
        // the dark flag as it was on first composition, while the colors below re-read the flag on
        // every recomposition.
        mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark))
    }
    val appShare = remember {
        // Bound to the share button's enabled parameter; true means the button can be pressed.
        mutableStateOf(true)
    }
    // Title text is white in both branches, while body text and background swap between white and
    // black with the dark flag.
    var text: Color
    val txtcolor: Color
    val bgcolor: Color
    val topcolor: String
    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        text = Color.White
        txtcolor = Color.White
        bgcolor = Color.Black
        topcolor = "#000000"
    } else {
        // In light mode the stored theme string, for example a value like "#1E88E5", becomes the
        // top bar color through parseColor below.
        topcolor = theme.value.toString()
        text = Color.White
        txtcolor = Color.Black
        bgcolor = Color.White
    }
    // Fills the whole available area so the chosen background covers the screen, with the top bar
    // as its only child.
    Column(Modifier.fillMaxSize().background(bgcolor)) {
        TopAppBar(title = {
            Icon(
                imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = "",
                modifier = Modifier
                    .size(utils.iconfortopbar.dp)
                    .clickable(
                        interactionSource = utils.interactionSource,
                        indication = null
                    ) {
                        // Returns to whichever screen opened About Us by popping this entry off
                        // the back stack.
                        navController.popBackStack()
                    },
                tint = Color.White
            )

            Text(
                text = "About Us",
                modifier = Modifier.fillMaxWidth(),
                color = text,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }, backgroundColor = Color(android.graphics.Color.parseColor(topcolor)))
    }
    // Emitted as a sibling of the first Column, so where it lands depends on the layout hosting
    // AboutUs; its height is fixed by utils.heightforaboutus and its children are centered on both
    // axes.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(utils.heightforaboutus.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // FillBounds stretches the icon to the full 170 dp square, minus the 10 dp top padding,
        // ignoring its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.playstoreicon),
            contentDescription = "",
            modifier = Modifier
                .size(170.dp)
                .padding(top = 10.dp),
            contentScale = ContentScale.FillBounds
        )
        Row {
            // Shows the app title string followed by the literal version text " 1.0".
            Text(
                "${stringResource(
                    id = R.string.titlename
                )} 1.0",
                color = txtcolor,
                fontSize = utils.font.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
            )
        }
        Spacer(modifier = Modifier.padding(10.dp))
        Text(
            stringResource(id = R.string.aboutus),
            color = txtcolor,
            fontSize = utils.fontsizefortoppar.sp,
            textAlign = TextAlign.Justify,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        )
        Text(
            "Support us by rating the app!!!",
            color = txtcolor,
            fontSize = utils.fontsizefortoppar.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.padding(10.dp))
        // Appends the path segment "aboutus" to the feedback route as its argument.
        Button(
            onClick = {
                navController.navigate(Screen.feedback.route + "/aboutus")
            },
            modifier = Modifier
                .width(utils.widthforaboutusbutton.dp)
                .padding(start = 20.dp, end = 20.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
                        "#BEBEBE"
                    else
                        theme.value
                )
            ))
        ) {
            Text("Message Us", Modifier.padding(5.dp), color = Color.Black)
        }
        Spacer(modifier = Modifier.padding(10.dp))
        // The press disables the button until the delayed callback runs, so a quick double tap
        // cannot open two share choosers within that second.
        Button(
            onClick = {
                appShare.value = false
                Share(
                    mainActivity,
                    "Greetings in the name of our Lord and Saviour Christ. \n" +
                    "We have exclusively developed a new App olybible. \n" +
                    "The exclusive features of the App are not limited to the following: \n" +
                    "\n" +
                    "1. Verse of the Day & Praise of the Day ( In Text & Image format) \n" +
                    "2. Powerful Quote maker with attractive HD backgrounds \n" +
                    "3. Popular Bible quotes to send to your friends and family (Text & Image format) \n" +
                    "4. Easily create your own highlights, bookmarks and notes\n" +
                    "\n" +
                    "We kindly request you to download the app in the following link\n" +
                    "\n" +
                    "For Android Mobiles: https://play.google.com/store/apps/details?id=com.sky.kirikanirobible \n" +
                    "\n" +
                    " send us your worthwhile feedbacks and opinions to make the app experience more relishable in your faith journey.\n" +
                    "\n" +
                    "Awaiting your responses.\n" +
                    "\n" +
                    "GOD BLESS YOU!!!"
                )

                // Re-enable the share button after a short delay
                Handler(Looper.getMainLooper()).postDelayed({ appShare.value = true }, 1000)
            },
            modifier = Modifier
                .width(utils.widthforaboutusbutton.dp)
                .padding(start = 20.dp, end = 20.dp),
            enabled = appShare.value,
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark))
                        "#BEBEBE"
                    else
                        theme.value
                )
            ))
        ) {
            Text("Share with friends", Modifier.padding(5.dp), color = Color.Black)
        }
        Spacer(modifier = Modifier.padding(10.dp))
        // All three buttons pick the same fill, grey in dark mode and the theme color otherwise;
        // this one only writes the condition in negated form.
        Button(
            onClick = {
                rateus.value = true
            },
            modifier = Modifier
                .width(utils.widthforaboutusbutton.dp)
                .padding(start = 20.dp, end = 20.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(
                android.graphics.Color.parseColor(
                    if (!utils.sharedHelper.getBoolean(mainActivity, utils.dark))
                        theme.value
                    else
                        "#BEBEBE"
                )
            ))
        ) {
            Text("Rate us", Modifier.padding(5.dp), color = Color.Black)
        }
    }
    BackHandler(onBack = {
        navController.navigate(
            route = Screen.home.route + "/null /null /null /null"
        ) {
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }, enabled = false)

    // Renders nothing unless rateus is true, so this call can stay in the tree on every
    // composition.
    rateus_alert(rateus, state, navController, mainActivity, "Alden")
}

/**
 * Hands value to any app that accepts plain text through the system share flow; context is
 * expected to be an Activity, as MainActivity is here, because the intent carries no
 * FLAG_ACTIVITY_NEW_TASK.
 */
fun Share(context: Context, value: String) {
    // ACTION_SEND with type text/plain matches apps that accept shared text; EXTRA_TEXT carries
    // the message body and EXTRA_SUBJECT is used by receivers that support a subject, such as mail
    // apps.
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "Your subject")
        putExtra(
            Intent.EXTRA_TEXT,
            value
        )
    }
    // Wrapping the intent in a chooser makes the system show the app picker on every share instead
    // of reusing a remembered default handler.
    val shareIntent = Intent.createChooser(sendIntent, "ShareWith")
    // Passing null options starts the chooser with default launch behavior.
    ContextCompat.startActivity(context, shareIntent, null)
}

/**
 * Rating prompt, shown while rateus is true; "Rate Now" opens the app's store page.
 */
@Composable
fun rateus_alert(rateus: MutableState<Boolean>, darkmode: MutableState<Boolean>, navController: NavController, mainActivity: MainActivity, name: String) {
    // Returning early when the flag is false keeps the dialog out of composition entirely, so it
    // disappears as soon as any handler clears the flag.
    if (!rateus.value) return
    // Text color and the dialog background below both follow the darkmode value passed in, which
    // AboutUs captured on first composition.
    val textColor = if (darkmode.value) Color.White else Color.Black
    // Tapping outside the dialog, pressing Later, and pressing Rate Now all clear the flag; Rate
    // Now clears it before starting the store intent, so the dialog is already closed when the
    // user returns.
    AlertDialog(
        onDismissRequest = { rateus.value = false },
        backgroundColor = if (darkmode.value) Color.DarkGray else Color.White,
        title = { Text("Rate us", color = textColor, fontWeight = FontWeight.Bold) },
        text = { Text("If you enjoy ${mainActivity.getString(R.string.app_name)}, please rate us on the Play Store.", color = textColor) },
        confirmButton = {
            TextButton(onClick = {
                rateus.value = false
                mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.packageName)))
            }) { Text("Rate Now") }
        },
        dismissButton = { TextButton(onClick = { rateus.value = false }) { Text("Later") } }
    )
}
