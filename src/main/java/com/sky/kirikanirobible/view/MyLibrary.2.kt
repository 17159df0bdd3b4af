package com.sky.kirikanirobible.view

import android.graphics.Color
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel

// Builds the bookmark delete confirmation dialog and its card content.
@Composable
fun deleteBookmark(
    bookmarkAlertState: MutableState<Boolean>,
    booknum: MutableState<Int>,
    chapternum: MutableState<Int>,
    versenum: MutableState<Int>,
    mainActivity: MainActivity,
    fonterFamily: MutableState<FontFamily?>
) {
    // Dark mode overrides any saved theme; otherwise a null or empty theme falls back to the
    // default colour. The result is an android.graphics.Color int, not a Compose Color.
    val color =
        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
            Color.parseColor("#000000")
        } else {
            if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty()) {
                Color.parseColor("#3e54af")
            } else {
                // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB".
                Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme))
            }
        }

    // Scoped to the activity, so this returns the same view model instance the activity holds.
    val bookmarkObj = ViewModelProvider(mainActivity)[Bookmark_viewModel::class.java]

    if (bookmarkAlertState.value) {
        // With an empty dismiss handler, back presses and outside taps leave the dialog open. It
        // closes only when bookmarkAlertState becomes false.
        AlertDialog(
            onDismissRequest = { },
            buttons = {
                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .wrapContentWidth(),
                    backgroundColor = androidx.compose.ui.graphics.Color.White,
                ) {
                    deleteBookmark21(
                        fonterFamily,
                        bookmarkAlertState,
                        color,
                        bookmarkObj,
                        booknum,
                        chapternum,
                        versenum
                    )
                }
            },
            shape = RoundedCornerShape(10.dp),
        )
    }
}
