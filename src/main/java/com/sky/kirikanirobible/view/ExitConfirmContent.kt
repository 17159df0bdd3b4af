/*
 * Builds the exit confirmation layout: an app icon, a question that names the app, and a row with
 * No and Yes buttons. The caller supplies the button colour, the activity and a shared boolean
 * state holder. Both click handlers come from helper functions rather than inline lambdas. No
 * handler is built from the state held in closeapp; the Yes handler is built from the activity.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R

import kotlin.jvm.internal.Ref

@Composable
fun ExitConfirmContent(
    statuebarColor:Int, mainActivity: MainActivity, closeapp: Ref.ObjectRef<MutableState<Boolean>>
) {
    // SpaceEvenly spreads the icon, the question and the button row evenly over the full height
    // the parent gives this column.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(R.drawable.playstoreicon),
              contentDescription = null,
              modifier = Modifier.size(50.dp))

        // The app title is read from string resources, so the question follows whatever
        // R.string.titlename resolves to.
        val confirmingexit = "Are You Sure Want To Exit ${stringResource(R.string.titlename)} App?"

        Text(text = confirmingexit,
             modifier = Modifier.fillMaxWidth(),
             color = Color.Black,
             fontWeight = FontWeight.Bold,
             fontSize = 14.sp,
             textAlign = TextAlign.Center)

        Row(modifier = Modifier
            .padding(7.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            // closeapp.element is read when this composes, and the handler is rebuilt on every
            // recomposition. If the holder is pointed at a new MutableState later, it is picked up
            // on the next recomposition.
            TextButton(onClick = HomeCloseDismissAction(closeapp.element), modifier = Modifier) { Text("No",color = Color.Black) }

            // remember keyed on mainActivity keeps one handler until a different activity instance
            // is passed. statuebarColor is an ARGB Int, which Color(Int) turns into the button
            // background.
            Button(onClick = remember(mainActivity) { HomeFinishAction(mainActivity) }, modifier = Modifier,
                   colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor))) {
                Text("Yes",color = Color.Black)
            }
        }
    }
}
