/*
 * Lays out a delete confirmation prompt: a question above a row holding a dismiss text button and
 * a filled delete button. Neither button changes state itself. Each one only passes the shared
 * MutableState holders to DismissAction or DeleteAction, which read and update them together with
 * the caller.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import java.io.File

@Composable
fun DeleteConfirmContent(
    fonterFamily: MutableState<FontFamily>,
    statuebarColor: Int,
    filedelete: MutableState<Boolean>,
    filepaths: MutableState<String>,
    sample: MutableState<Array<File>>,
    filepath: File
) {
    Column(
        modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.SpaceEvenly
    ) {

        // The text reads fonterFamily.value while composing, so giving that state a new FontFamily
        // recomposes this text with the new font.
        Text(
            text = "Are You Sure Want To Delete?",
            modifier = Modifier.padding(start = 30.dp, top = 30.dp),
            color = Color.Black,
            fontFamily = fonterFamily.value
        )


        // SpaceEvenly leaves equal gaps around both buttons, and the start padding on one and end
        // padding on the other push them in from the edges.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {

            // The dismiss path gets only filedelete, while the delete path also gets the paths,
            // the file array and the target file.
            TextButton(onClick = {
                DismissAction(
                    filedelete
                )
            }, modifier = Modifier.padding(start = 40.dp, bottom = 20.dp)) {
                TextButtonLabel(fonterFamily)
            }
            // Color(Int) reads statuebarColor as a packed ARGB value for the button background.
            Button(onClick = {
                DeleteAction(
                    filepaths, sample, filepath, filedelete
                )
            }, modifier = Modifier.padding(end = 40.dp, bottom = 20.dp), colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor))) {
                ButtonLabel(
                    fonterFamily
                )
            }
        }
    }

}
