/*
 * Lays out an image card: an ImagePlayer wrapped in a ScreenshotBox, then a row with close and
 * expand icon buttons and a dropdown menu. The class keeps only the holders its caller hands in
 * and passes them out to the child pieces in invoke. screenshotState and buttonHider go to the
 * player, the close action and the menu content. expand.value alone decides whether the menu is
 * open, and that same holder is passed to both the expand and dismiss actions.
 */
package com.sky.kirikanirobible.view.image

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.ScreenshotBox
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Creates no state of its own, since every holder, list and scope comes from the caller. alerter
 * goes to ImagePlayer, while alertr goes to CloseAction as showDialog.
 */
internal class FavouriteAlerterContent(val screenshotState: ScreenshotState, val tempArray: SnapshotStateList<utils.Companion.verse>, val buttonHider: MutableState<Boolean>, val alerter: MutableState<Boolean>,
    val dirty: Int, val mediaPlayer: MediaPlayer, val selectedIndex: MutableState<Int>, val ALL_DATA: List<textfavourite>, val index:Int,val expand: MutableState<Boolean>, val mainActivity: MainActivity,val alertr:MutableState<Boolean>,
    val context: Ref.ObjectRef<Context>,val coroutineScope: CoroutineScope,val textShareHandle:MutableState<Boolean>,val buttonClick:MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.wrapContentHeight().fillMaxWidth(1f),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the ImagePlayer is the box's content; the button row below is a separate child
            // of the outer Column.
            ScreenshotBox(
                modifier = Modifier,
                screenshotState = screenshotState,
                content = ImagePlayer(
                    tempArray = tempArray, buttonHider = buttonHider,
                    alerter = alerter,
                    dirty = dirty,
                    mediaPlayer=mediaPlayer,
                    selectedIndex = selectedIndex,
                    allData =ALL_DATA,index= index
                )
            )

/*The Alerter Buttons Row with Contains Close and Expand Buttons */
            Row(
                modifier = Modifier.padding(7.dp).fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // CloseAction is built anew on every recomposition, unlike the remembered actions
                // below. Both buttons use weight(1f), so they split equally the row width left
                // after the unweighted menu Column is measured.
                IconButton(
                    onClick = CloseAction(
                        selectedIndex = selectedIndex, index = index,
                        mainActivity = mainActivity,
                        showDialog = alertr,
                        buttonHider = buttonHider,
                        context = context,
                        coroutineScope = coroutineScope,
                        screenshotState = screenshotState,

                        ),
                    modifier = Modifier.weight(1f),
                    content = {
                        CustomIcon(
                            imageV = painterResource(id = R.drawable.close_48px),
                            contentDescription = "close",
                            modifier = Modifier.size(30.dp, 30.dp)
                        )
                    }
                )

                IconButton(
                    onClick = remember(expand, selectedIndex, index) {
                        ExpandAction(
                            expand = expand,
                            selectedIndex = selectedIndex,
                            index = index,
                        )

                    },
                    modifier = Modifier.weight(1f),
                    content = {
                        CustomIcon(
                            imageV = painterResource(id = R.drawable.dots_vertical),
                            contentDescription = "Expand",
                            modifier = Modifier.size(30.dp, 30.dp)
                        )
                    }
                )

                // Hosts the DropdownMenu so the menu is placed against this Column.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // Keyed on expand, the same holder the action captures.
                    val dismisser = remember(expand) {
                        DismissAction(expand = expand)
                    }

                    // Reading expand.value subscribes this scope, so a write to it recomposes and
                    // shows or hides the menu. The menu calls dismisser on an outside tap or a
                    // back press.
                    DropdownMenu(
                        expanded = expand.value,
                        onDismissRequest =dismisser,
                        content = MenuContent(
                            textShareHandle = textShareHandle,
                            buttonClick = buttonClick,
                            ALL_DATA = ALL_DATA,
                            mainActivity = mainActivity,
                            buttonHider = buttonHider,
                            coroutineScope = coroutineScope,
                            screenshotState = screenshotState,

                            )

                    )
                }
            }

        }

    }
}
