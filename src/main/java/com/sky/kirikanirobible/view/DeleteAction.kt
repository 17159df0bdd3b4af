package com.sky.kirikanirobible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import java.io.File

// Actions and labels of DeleteConfirmContent (delete a downloaded file).

fun DismissAction(filedelete: MutableState<Boolean>) {
    filedelete.value = false
}

// Deletes the chosen file, lists the folder again and closes the prompt.
fun DeleteAction(filepaths: MutableState<String>, sample: MutableState<Array<File>>, filepath: File, filedelete: MutableState<Boolean>) {
    File(filepaths.value).delete()
    sample.value = filepath.listFiles() ?: arrayOf()
    filedelete.value = false
}

@Composable
fun TextButtonLabel(fonterFamily: MutableState<FontFamily>) {
    Text("Cancel", color = Color.Black, fontFamily = fonterFamily.value)
}

@Composable
fun ButtonLabel(fonterFamily: MutableState<FontFamily>) {
    Text("Delete", color = Color.White, fontFamily = fonterFamily.value)
}
