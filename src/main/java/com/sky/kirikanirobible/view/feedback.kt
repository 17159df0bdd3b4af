/*
 * Draws a feedback form and two fixed text pages, each under the same top bar whose back arrow
 * pops the navigation back stack. The bar colour is read from shared preferences each time it
 * composes. The form hands its text to a mail app through the system chooser.
 */
package com.sky.kirikanirobible.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R

// Top bar colour as the other screens pick it: black in dark mode, else the saved theme.
private fun barColor(mainActivity: MainActivity): Color {
    // Dark mode wins; otherwise the saved theme string is used, and a null or empty value falls
    // back to the default hex. parseColor throws IllegalArgumentException for a saved string it
    // can't parse.
    val theme = utils.sharedHelper.getString(mainActivity, utils.theme)
    return Color(android.graphics.Color.parseColor(
        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000" else if (theme.isNullOrEmpty()) "#3e54af" else theme))
}

@Composable
private fun infoTopBar(title: String, navController: NavHostController, mainActivity: MainActivity) {
    // The arrow's size comes from utils.iconfortopbar in dp. The title fills the width after the
    // arrow, so it is centred within that remaining space.
    TopAppBar(title = {
        Icon(Icons.Default.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White,
            modifier = Modifier.size(utils.iconfortopbar.dp).clickable { navController.popBackStack() })
        Text(title, Modifier.fillMaxWidth(), color = Color.White, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }, backgroundColor = barColor(mainActivity))
}

// Feedback: the message goes out through the user's mail app.
@Composable
fun feedback(navController: NavHostController, mainActivity: MainActivity, screenName: String) {
    // remember keeps the draft across recompositions only; it starts empty again once the screen
    // leaves composition or the activity is recreated.
    val message = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        infoTopBar("Feedback", navController, mainActivity)
        OutlinedTextField(
            value = message.value,
            onValueChange = { message.value = it },
            label = { Text("Write your feedback") },
            modifier = Modifier.fillMaxWidth().height(200.dp).padding(16.dp)
        )
        // ACTION_SENDTO with a bare "mailto:" URI lists only apps that handle mailto and sets no
        // recipient, so the user supplies one; subject and body go in as extras. The button stays
        // disabled while the text is empty or only whitespace.
        Button(onClick = {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, "Feedback - " + mainActivity.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, message.value)
            mainActivity.startActivity(Intent.createChooser(intent, "Send feedback"))
        }, enabled = message.value.isNotBlank(), modifier = Modifier.padding(16.dp).fillMaxWidth()) {
            Text("Send")
        }
    }
}

/**
 * Static page texts; each "\n\n" starts a new paragraph.
 */
private const val PRIVACY_TEXT = "Kirikani Bible keeps your bookmarks, highlights, notes and settings on this device only.\n\n" +
    "When you sign in, your name, e-mail address and profile picture are sent to our server so that a subscription can be restored on another device. Nothing else is collected or shared.\n\n" +
    "Downloaded audio is saved in the Download folder of this device and can be removed from My Library at any time."
private const val TERMS_TEXT = "Kirikani Bible is given for personal reading and study.\n\n" +
    "Subscriptions remove ads for the plan you choose (3 months, 1 year or life time). A rewarded video removes ads for 3 days.\n\n" +
    "Images, quotes and videos belong to their owners and may be shared for non-commercial use only."

@Composable
private fun infoText(title: String, text: String, navController: NavHostController, mainActivity: MainActivity) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        infoTopBar(title, navController, mainActivity)
        // verticalScroll on the Text lets long text scroll below the fixed bar, with the position
        // held by rememberScrollState.
        Text(text, Modifier.padding(16.dp).verticalScroll(rememberScrollState()), color = Color.Black)
    }
}

/**
 * Both public pages are infoText with their own title and text.
 */
@Composable
fun Privacypolicy(navController: NavHostController, mainActivity: MainActivity) =
    infoText("Privacy Policy", PRIVACY_TEXT, navController, mainActivity)

@Composable
fun TermsandCondition(navController: NavHostController, mainActivity: MainActivity) =
    infoText("Terms and Conditions", TERMS_TEXT, navController, mainActivity)
