/*
 * Builds the popup body for one quote card: a capturable, rounded 10:11 box showing the selected
 * quote on a palette colour, and a row holding a camera button, a share button and a dropdown
 * menu. Each dropdown item flips a caller-owned MutableState flag. The buttons change only state
 * objects passed in by the caller, so their effects land in that shared state. invoke adapts the
 * body to the (Composer, Int) calling form and skips it when Compose reports no change.
 */
package com.sky.kirikanirobible.view.TextQuotes

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.ScreenshotBox
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The constructor parameters hold caller-owned state. invoke is the only entry point, so an
 * instance can be passed wherever a (Composer, Int) -> Unit content lambda is expected.
 */
class AlertContentLambda(
    private val screenshotState: ScreenshotState,
    private val tempArray: SnapshotStateList<utils.verse>,
    private val buttonHider: MutableState<Boolean>,
    private val alert: MutableState<Boolean>,
    private val dirty: Int,
    private val mMediaPlayer: MediaPlayer,
    private val selectedindex: MutableState<Int>,
    private val textquoteditor: Textquotes_viewmodel,
    private val expand: MutableState<Boolean>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val alertr: MutableState<Boolean>,
    private val context: Ref.ObjectRef<Context>,
    private val coroutineScope: CoroutineScope,
    private val textsharehandle: MutableState<Boolean>,
    private val dirty1: Int,
    private val buttonclick: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {

    // Composable body; run with the composer handed to invoke
    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same screenshotState goes to ScreenshotBox and to the camera button's capture
            // call, which ties the capture to this box.
            ScreenshotBox(
                modifier = Modifier,
                screenshotState = screenshotState,
            ) {
                // Height is 11/10 of the width, so a 300dp-wide box is 330dp tall. The colour is
                // the verseBackground entry at the selected verse's indeximage. An out-of-range
                // selectedindex or indeximage throws IndexOutOfBoundsException here.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(10f / 11f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(utils.verseBackground[tempArray[selectedindex.value].indeximage].black)),
                    contentAlignment = Alignment.Center
                ) {
                    // This black copy is composed first, at the centre of the Box.
                    Text(
                        tempArray[selectedindex.value].quotes_name,
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        fontStyle = FontStyle.Italic,
                        modifier = Modifier.wrapContentSize(Alignment.Center)
                    )
                    // This copy has the same string and the same centred position, and it is drawn
                    // over the black one in the palette entry's white colour.
                    Text(
                        tempArray[selectedindex.value].quotes_name,
                        color = Color(utils.verseBackground[tempArray[selectedindex.value].indeximage].white),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        fontStyle = FontStyle.Italic,
                        modifier = Modifier.wrapContentSize(Alignment.Center)
                    )
                }
            }
            // The two IconButtons have weight 1f and split the width the unweighted menu Column
            // leaves over.
            Row(
                modifier = Modifier
                    .padding(7.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            // The capture runs before saveCapturedQuote in the same coroutine,
                            // whose callback result sets alertr.
                            screenshotState.capture()
                            // This passes this card's index, not selectedindex.value, and an empty
                            // string as its third argument.
                            saveCapturedQuote(
                                screenshotState,coroutineScope,
                                "",
                                index,
                                buttonHider
                            ) { result ->
                                alertr.value = result
                            }
                        }

                    },
                    modifier = Modifier.weight(1f),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_camera_alt_24), contentDescription = null,
                        )
                    }
                )
                // Setting selectedindex before toggling expand makes the box above show this card
                // while the menu opens.
                IconButton(
                    onClick = {
                        selectedindex.value = index
                        expand.value = !expand.value
                    }, content = {
                        Icon(painter = painterResource(id = R.drawable.baseline_share_24), contentDescription = null)
                    }, modifier = Modifier.weight(1f),
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    // onDismissRequest only fires while the menu is open, so toggling expand here
                    // closes it.
                    DropdownMenu(
                        expanded = expand.value,
                        onDismissRequest = { expand.value = !expand.value }) {
                        // This only flips textsharehandle; expand is left unchanged. The item's
                        // content is textsharehandler with a no-op onclick.
                        DropdownMenuItem(
                            onClick = {
                                textsharehandle.value = !textsharehandle.value
                            }) { textsharehandler(onclick = {}) }
                        // This flips buttonclick for the caller to act on; the menu's expand state
                        // is not touched.
                        DropdownMenuItem(
                            onClick = {
                                buttonclick.value = !buttonclick.value
                            }) { Text("Delete") }
                    }
                }
            }
        }
    }

    /**
     * p2 is the change-flag word. With 11 = 0b1011, p2 = 2 gives 2 and 11 = 2, so the body is
     * skipped when p1.skipping is true. p2 = 3 gives 3, so the body runs.
     */
    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Tracing is opened only while a trace is active. The key and the label are passed
                // as they stand, and the call is paired with traceEventEnd below.
                traceEventStart(
                    -1986978089,
                    p2,
                    -1,
                    "com.sky.kirikanirobible.view.TextQuotes.alert.<anonymous>.<anonymous> (textquoteseditor.kt:822)"
                )
            }
            // The cast lets the body run on the same composer and change flags that invoke
            // received.
            @Suppress("UNCHECKED_CAST")
            (content as Function2<Composer, Int, Unit>).invoke(p1, p2)

            // This closes the trace section opened above, under the same condition.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
