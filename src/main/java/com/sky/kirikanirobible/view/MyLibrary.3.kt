package com.sky.kirikanirobible.view

import android.graphics.Color
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.copyverse_viewmodel
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel
import androidx.compose.ui.graphics.Color as ComposeColor

// Alert dialogs that confirm deleting a note or a highlight.
@Composable
fun deleteNote(
    Note_alertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
) {
    // Dark mode always wins and gives black; otherwise a saved theme string is used, falling back
    // to the default blue when none is stored. A stored value must be a colour string that
    // Color.parseColor accepts.
    val bookTheme = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        Color.parseColor("#000000")
    } else {
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
            Color.parseColor("#3e54af")
        } else {
            Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
        }
    }
    // Scoped to the activity, so this is the same Note_viewModel instance the activity's other
    // screens get.
    val noter = ViewModelProvider(mainActivity)[Note_viewModel::class.java]
    // Dismissing outside the dialog does nothing, so it stays open until Note_alertState is set to
    // false.
    if (Note_alertState.value) {
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .wrapContentWidth(),
                    backgroundColor = ComposeColor.White,
                ) {
                    // bookTheme is an android.graphics.Color ARGB Int, not a Compose Color.
                    noteDialogContent(fonterFamily, Note_alertState, bookTheme, noter, booknum, chapternum, versenum)
                }
            },
            shape = RoundedCornerShape(10.dp),
        )
    }
}

/**
 * Same confirmation dialog as deleteNote, but for a verse highlight, driven by
 * highliter_alertState.
 */
@Composable
fun deleteHighter(
    highliter_alertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily>
) {
    val bookTheme = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
        Color.parseColor("#000000")
    } else {
        if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
            Color.parseColor("#3e54af")
        } else {
            Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
        }
    }
    // Activity-scoped, so highlights are shared with other screens of mainActivity.
    val colorSaver = ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java]
    val copyVerse = ViewModelProvider(mainActivity)[copyverse_viewmodel::class.java]
    val colorsList = colorSaver.getLiveverseColor.observeAsState(emptyList()).value
    if (highliter_alertState.value) {
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .wrapContentWidth(),
                    backgroundColor = ComposeColor.White,
                ) {
                    highlighterDialogContent(fonterFamily, highliter_alertState, bookTheme, colorSaver, booknum, chapternum, versenum)
                }
            },
            shape = RoundedCornerShape(10.dp),
        )
    }
}
