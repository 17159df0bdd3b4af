/*
 * Body of a storage-permission dialog: a title, a message and an Allow action aligned to the end.
 * Tapping Allow closes the dialog through the shared openDialog state, then opens this app's
 * system details settings page, where the permission can be granted by hand.
 */
package com.sky.kirikanirobible.view.video

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.MainActivity

/**
 * interactionSource goes to clickable with a null indication, so the Allow text shows no ripple
 * when pressed.
 */
class SimpleAlertDialogContent(private val interactionSource: MutableInteractionSource, private val openDialog: MutableState<Boolean>,private val mainActivity: MainActivity) {


    /**
     * Emits its Text and Spacer children straight into the caller's layout scope, so their
     * stacking depends on the container that invokes it.
     */
    @Composable
    operator fun invoke() {

                Text( "Info",modifier = Modifier.padding(start = 20.dp,top=10.dp),fontWeight = FontWeight.Black)
                Spacer(
                    Modifier
                        .padding(10.dp))
                Text("Please grant the Storage permission to proceed....", modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 10.dp, bottom = 0.dp))
                Spacer(
                    Modifier
                        .padding(20.dp))
                // Bottom arrangement with End alignment places the Allow action at the lower right
                // of the space the column receives.
                Column( verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.End) {
                    Text(
                        "Allow", modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 10.dp)
                            .clickable(
                                interactionSource = interactionSource, indication = null
                            ) {
                                // Close the dialog and open this app's system settings page
                                openDialog.value = false
                                // The dialog is already closed before the settings screen opens,
                                // so returning from settings does not bring it back on its own.
                                var intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // A URI with the package scheme and this app's package name picks
                                // which app's details screen the settings action opens.
                                intent.data = Uri.fromParts("package", mainActivity.packageName, null)
                                mainActivity.startActivity(intent)
                            },
                        color = Color.Green,

                        textAlign = TextAlign.End

                    )
                }



        }

    }
