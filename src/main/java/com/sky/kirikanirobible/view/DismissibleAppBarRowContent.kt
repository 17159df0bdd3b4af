/*
 * Draws the content of a top app bar for a book-and-chapter reading screen. On the left is a home
 * icon. In the centre are a chapter-number button and a book-name label. On the right are share
 * and settings icons. The background comes from dark mode or a theme color string. The class keeps
 * no state of its own: every value it reads or writes is a MutableState, Ref, pager state or sheet
 * state passed in by the caller, so each click only changes state that other composables observe.
 * Showing a sheet and scrolling the pager are suspend calls, so they run in the supplied coroutine
 * scope.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * vm and colorfortopbar are Ref.ObjectRef holders, and their element is read on every invocation,
 * so if the caller reassigns the element after construction, this bar uses the new object.
 */
class DismissibleAppBarRowContent (
    private val darkmode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val interactionSource: MutableInteractionSource,
    private val mainActivity: MainActivity,
    private val sk: MutableState<Boolean>,
    private val navController: NavController,
    private val colorfortopbar: Ref.ObjectRef<MutableState<Color>>,
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val booknum: MutableState<Int>,
    private val fonterFamily: MutableState<FontFamily>,
    private val counter: MutableState<Boolean>,
    private val totalchaptercount: MutableState<Int>,
    private val bookTitle: MutableState<String>,
    private val tempbooknumber: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val state: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val booknames: ModalBottomSheetState,
    private val shareBottomSheet: ModalBottomSheetState,
    private val pagerState: PagerState,
    private val angle: State<Float>,
    private val isRotated: MutableState<Boolean>,
    private val isEnabled: MutableState<Boolean>,
    private val modalBottomSheetStateSetting: ModalBottomSheetState,
) {

    /**
     * This is declared operator so that an instance can be called like a function from inside a
     * row's content lambda, passing that RowScope in.
     */
    @Composable
    operator fun invoke (topAppBar: RowScope) {
        // Padding is applied before background, so the outer 7dp stays uncoloured. Outside dark
        // mode, theme.value goes through android.graphics.Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse, such as one lacking the leading
        // '#'.
        Box(
            Modifier
                .fillMaxSize()
                .padding(7.dp)
                .background(
                    if (darkmode.value) Color(android.graphics.Color.parseColor("#000000")) else Color(
                        android.graphics.Color.parseColor(theme.value))
                )
        ) {

            // indication = null removes the click ripple. The interactionSource is shared with the
            // share and settings icons.
            Icon(
                painterResource(id = R.drawable.home),
                contentDescription = "Home",
                Modifier
                    .size(utils.iconfortopbar.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // finish() only asks the activity to close and does not stop this lambda,
                        // so sk is still set and navigateUp() still runs afterwards.
                        mainActivity.finish()
                        sk.value = true
                        navController.navigateUp()
                    },
                tint = Color.White
            )

            // The 50dp end padding shifts the centred column left, keeping it clear of the icon
            // row on the right edge.
            Column (
                Modifier
                    .align(Alignment.Center)
                    .padding(end = 50.dp), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Each press flips counter, so two presses restore its value. Every press also
                // resets totalchaptercount to 0 and copies the current book's name and number into
                // bookTitle and tempbooknumber.
                Button(
                    onClick = {
                        counter.value = !counter.value
                        totalchaptercount.value = 0
                        bookTitle.value = vm.element.getBookname(booknum.value)
                        tempbooknumber.value = booknum.value

                    },
                    Modifier
                        .padding(start = 150.dp)
                        .height(30.dp)
                        .wrapContentWidth(),
                    shape = RoundedCornerShape(90),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorfortopbar.element.value, contentColor = Color.Black
                    )
                ) {

                    // chapernum is zero-based for display: a stored 0 is shown as "1".
                    Text(
                        "${chapernum.value + 1}",
                        fontFamily = fonterFamily.value
                    )
                }
                // The book name is padded with a space on each side. The label is looked up
                // through vm on every recomposition, using the same getBookname call as the
                // button.
                Text(
                    " ${vm.element.getBookname(booknum.value)} ",
                    Modifier
                        .padding(start = 50.dp, top = 2.dp)
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(5.dp))
                        .background(
                            if (darkmode.value) Color(
                                android.graphics.Color.parseColor(
                                    "#C0C3CA"
                                )
                            ) else Color(
                                android.graphics.Color.parseColor("#5287FF")
                            ), shape = RectangleShape
                        )
                        .clickable {
                            // state is set synchronously, before the coroutine that animates the
                            // book sheet in has even started.
                            state.value = true
                            coroutineScope.launch { booknames.show() }

                        },
                    color = if (darkmode.value) Color.Black else Color.White, fontSize = utils.textcontent.sp, fontWeight = FontWeight.ExtraBold,
                    fontFamily = fonterFamily.value, textAlign = TextAlign.Center
                )

            }

                // This row is aligned to the end of the Box independently of the centred column,
                // so the two can overlap on narrow widths.
                Row(
                    Modifier
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top) {
                    Icon(
                        painterResource(id = R.drawable.gallery),
                        "Share Image",
                        Modifier
                            .size(utils.iconfortopbar.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                // Both calls run one after the other in a single coroutine, so the
                                // pager scrolls to page 0 only after show() has returned.
                                coroutineScope.launch {
                                    shareBottomSheet.show()
                                    pagerState.animateScrollToPage(0)
                                }

                            },
                        tint = Color.White
                    )
                    // The horizontal padding on an empty Spacer acts as an 8dp gap between the two
                    // icons.
                    Spacer(Modifier.padding(start = 8.dp))
                    // rotate reads angle.value during composition, so the icon turns whenever the
                    // caller's angle state changes.
                    Icon(
                        painterResource(id = R.drawable.setting),
                        "Settings",
                        Modifier
                            .size(utils.iconfortopbar.dp)
                            .rotate(angle.value)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                // isRotated and isEnabled are both flipped, so consecutive clicks
                                // alternate them between their two values. sk is always set to
                                // true, and the settings sheet is shown even if it is already
                                // open.
                                isRotated.value = !isRotated.value
                                isEnabled.value = !isEnabled.value
                                sk.value = true
                                coroutineScope.launch { modalBottomSheetStateSetting.show() }
                            },
                        tint = Color.White
                    )
                }

        }
    }
}
