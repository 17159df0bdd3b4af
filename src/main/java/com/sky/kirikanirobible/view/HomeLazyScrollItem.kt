/*
 * Draws one row of a chapter's verse list inside a lazy list, in one of three looks: the verse the
 * reader jumped to, which takes its text colour from textBlinker; the verse tapped while the popup
 * is open, which is underlined and drawn in its saved colour; and every other verse. All state
 * lives in the MutableState and Ref.ObjectRef holders passed to the constructor and shared with
 * the surrounding screen. Tapping a row writes verseIndex, verseContent, textClickChecker,
 * tickedColor and popUpState, which the verse popup reads, and tapping a pin icon sets makeNote
 * instead. Each composition also sets colorfortopbar from the chapter's mark state. When i is the
 * last index of readAllverser, a footer with previous/next arrows, a mark-as-read button and a
 * banner card is added under the verse.
 */
package com.sky.kirikanirobible.view

import android.graphics.Color.parseColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.viewModel.Bookmark_viewModel
import com.sky.kirikanirobible.viewModel.Note_viewModel
import com.sky.kirikanirobible.viewModel.mark_viewModel
import com.sky.kirikanirobible.viewModel.verseColorSaver_viewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Constructor holders wrapped in Ref.ObjectRef are read through element on every use, so if the
 * caller swaps in a new list, view model or state object, the next recomposition uses the new one.
 * Plain MutableState parameters are read through value, so a recomposition picks up their current
 * values.
 */
class HomeLazyScrollItem(private val versevalue:Ref.ObjectRef<List<verse>>,
                         private val startIndex:Int,
                         private val darkmode:MutableState<Boolean>,
                         private val textClickChecker:Ref.ObjectRef<MutableState<Int>>,
                         private val popUpState:MutableTransitionState<Boolean>,
                         private val marker:Ref.ObjectRef<mark_viewModel>,
                         private val booknum:MutableState<Int>,
                         private val chapernum:MutableState<Int>,
                         private val colorfortopbar:MutableState<Color>,
                         private val readAllverser:Ref.ObjectRef<List<verse>>,
                         private val textBlinker:Ref.ObjectRef<MutableState<Color>>,
                         private val vercolorChanger:verseColorSaver_viewModel,
                         private val bookmarkObj:Ref.ObjectRef<Bookmark_viewModel>,
                         private val noter:Ref.ObjectRef<Note_viewModel>,
                         private val sliderPosition:MutableState<Float>,
                         private val fonterFamily:MutableState<FontFamily>,
                         private val fontSpacing:MutableState<Float>,
                         private  val lineheight:MutableState<Float>,
                         private  val verseIndex: MutableState<Int>,
                         private val tickedColor:MutableState<String>,
                         private val copyverse:Ref.ObjectRef<verseColorSaver_viewModel>,
                         private val verseContent:MutableState<String>,
                         private val makeNote:MutableState<Boolean>,
                         private val verseVm:Ref.ObjectRef<verse_viewModel>,
                         private val markbutton:Ref.ObjectRef<MutableState<Boolean>>,
                         private val totalchaptercount:MutableState<Int>,
                         private val mainActivity:MainActivity,
                         private val ttsIndex:MutableState<Int>,
                         private val text: MutableState<AnnotatedString>,
                         private val verModel: Ref.ObjectRef<verse_viewModel>,
                         private val progress:Ref.ObjectRef<MutableState<Boolean>>,
                         private val showtop: MutableState<Boolean>,
                         private val coroutineScope: CoroutineScope,
                         private val loadinDialogAds: Ref.ObjectRef<MutableState<Boolean>>,
                         private val pagerStateforlazycolumn: LazyListState,
                         private val adchanger:Ref.ObjectRef<MutableState<Boolean>>,
                         private val alertHelper:Ref.ObjectRef<MutableState<Boolean>>,
                         private val dirty:Int) {
    // Must be called inside a LazyItemScope, such as an items block. i must be a valid index into
    // versevalue.element, because every branch indexes that list with it. The three branches are
    // checked in order, so the jump-target verse keeps its textBlinker colour even while it is the
    // tapped verse. The footer check runs after whichever branch is chosen.
    @Composable
    fun LazyItemScope.Item(i:Int){
        // Only the verse the reader jumped to takes this branch: its chapter must equal
        // utils.libraryChapterNo and its index must equal startIndex. Its colour comes from
        // textBlinker rather than the saved verse colour, so it can show a temporary highlight
        // until TextBlink resets it.
        if(utils.libraryChapterNo==versevalue.element[i].chapter_num && startIndex==i){
            // Restore the verse's normal text colour one second after it was highlighted, once while
            // the row shows it, not again on each recomposition.
            LaunchedEffect(i) { delay(1000); TextBlink(i) }
            // Outer background uses the dark or light colour chosen by darkmode. The same pair of
            // colours is repeated in every branch below.
            Column(
                modifier = Modifier
                    .background(Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6"))),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // A bookmarked verse turns this whole padded box red. The lookup uses the book,
                // chapter and verse numbers stored on the verse itself, not the screen's
                // booknum/chapernum.
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 5.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .background(
                            if (bookmarkObj.element.isBookmarked(
                                    versevalue.element[i].book_num,
                                    versevalue.element[i].chapter_num,
                                    versevalue.element[i].verse_num
                                )
                            ) Color.Red else Color(
                                parseColor(
                                    if (darkmode.value) "#454545" else "#f6f6f6"
                                )
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 7dp start padding indents the text column inside the box. This leaves a
                    // strip of the box background showing, which is red for a bookmarked verse.
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 7.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The prefix is the row position plus one, not verse_num, so i = 0 shows
                        // "1.". Sizes are truncated with toInt, so a slider value of 17.8 gives
                        // 17sp. The underline depends on popUpState.targetState alone, so this row
                        // is underlined whenever the popup is open, whichever verse opened it.
                        Text(modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color(
                                    android.graphics.Color.parseColor(
                                        if (darkmode.value) "#454545" else "#f6f6f6"
                                    )
                                )
                            )
                            .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)

                            .clickable {
                                // Unlike the other two branches, which toggle, a tap here always
                                // opens the popup.
                                popUpState.targetState = true
                                // textClickChecker and verseIndex both get the row position. Other
                                // rows compare textClickChecker with their own index to pick the
                                // underlined branch.
                                textClickChecker.element.value = i
                                verseIndex.value = i
                                // The copy lookup uses the screen's booknum and chapernum plus
                                // verseIndex + 1 as the verse number. For example, a tap on i = 4
                                // checks verse 5 of the current chapter.
                                val checkerforCopy = copyverse.element.check(
                                    booknum.value,
                                    chapernum.value,
                                    verseIndex.value + 1
                                )
                                // tickedColor is set to "tick" when copyverse reports this verse,
                                // and cleared otherwise, so the popup's state always matches the
                                // verse just tapped.
                                if (checkerforCopy) {
                                    tickedColor.value = "tick"
                                } else {
                                    tickedColor.value = ""
                                }
                                // This reads versevalue at the index just stored in verseIndex,
                                // which here equals i.
                                verseContent.value =
                                    versevalue.element[verseIndex.value].content

                            }, text = "${i + 1}." + versevalue.element[i].content,
                            color = textBlinker.element.value,
                            textDecoration = if (popUpState.targetState) TextDecoration.Underline else TextDecoration.None,
                            textAlign = TextAlign.Justify,
                            fontFamily = fonterFamily.value,
                            letterSpacing = fontSpacing.value.toInt().sp,
                            lineHeight = lineheight.value.toInt().sp,
                            fontSize = sliderPosition.value.toInt().sp


                        )
                    }


                    // The pin icon is only drawn when a note exists for this verse's own book,
                    // chapter and verse numbers.
                    if (noter.element.hasNote(
                            versevalue.element[i].book_num,
                            versevalue.element[i].chapter_num,
                            versevalue.element[i].verse_num
                        )
                    ) {
                        // The 15dp pin sits at the top end of the box. Tapping it opens the note
                        // editor for this verse without changing the popup state or
                        // textClickChecker.
                        Image(
                            painter = painterResource(id = R.drawable.pin),
                            contentDescription = "",
                            modifier = Modifier
                                .size(15.dp)
                                .clickable {

                                    // verseIndex and verseContent must be set before makeNote, so
                                    // whatever reacts to makeNote sees this verse.
                                    verseIndex.value = i
                                    verseContent.value = versevalue.element[i].content
                                    makeNote.value = true


                                }
                                .align(Alignment.TopEnd),

                            )


                    }

                }

            }

        }
        else if(textClickChecker.element.value==i && popUpState.targetState) {
            // Second look: this row is the one last tapped, and the popup is targeted open. Its
            // text colour is the saved verse colour rather than textBlinker.
            Column(
                modifier = Modifier
                    .background(Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6"))),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Same bookmark rule as above: red when isBookmarked is true for this verse's own
                // numbers.
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 5.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .background(
                            if (bookmarkObj.element.isBookmarked(
                                    versevalue.element[i].book_num,
                                    versevalue.element[i].chapter_num,
                                    versevalue.element[i].verse_num
                                )
                            ) Color.Red else Color(
                                parseColor(
                                    if (darkmode.value) "#454545" else "#f6f6f6"
                                )
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The text column has the same 7dp inset as in the other branches.
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 7.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Clicks use the shared utils.interactionSource with no indication, so no
                        // ripple is drawn.
                        Text(modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color(
                                    android.graphics.Color.parseColor(
                                        if (darkmode.value) "#454545" else "#f6f6f6"
                                    )
                                )
                            )
                            .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)

                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null
                            ) {
                                // The new target is the opposite of currentState. After the
                                // popup's open animation has finished, a tap closes it. During the
                                // animation currentState is still false, so a tap leaves the
                                // target open.
                                popUpState.targetState = !popUpState.currentState
                                // The copy tick is cleared whenever this row is tapped.
                                tickedColor.value = ""
                                // indexOf compares by equals and returns the first matching
                                // position in readAllverser, so verseIndex holds a position in
                                // that list rather than i.
                                versevalue.element.get(i).let {
                                    verseIndex.value = readAllverser.element.indexOf(it)
                                }
                                // -1 matches no row index. On the next recomposition this row
                                // fails the branch test and falls back to the plain look.
                                textClickChecker.element.value = -1
                                // This reads versevalue at a position found in readAllverser. It
                                // only gives the tapped verse while both lists hold the same
                                // verses in the same order.
                                verseContent.value =
                                    versevalue.element.get(verseIndex.value).content

                            }, text = "${i + 1}." + versevalue.element[i].content,
                            color = Color(
                                parseColor(
                                    if (vercolorChanger.check(
                                            versevalue.element[i].book_num,
                                            versevalue.element[i].chapter_num,
                                            versevalue.element[i].verse_num
                                        )
                                    ) vercolorChanger.getColor(
                                        versevalue.element[i].book_num,
                                        versevalue.element[i].chapter_num,
                                        versevalue.element[i].verse_num
                                    ) else if (darkmode.value) "#FFFFFF" else "#000000"
                                )
                            ),
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Justify,
                            fontFamily = fonterFamily.value,
                            letterSpacing = fontSpacing.value.toInt().sp,
                            lineHeight = lineheight.value.toInt().sp,
                            fontSize = sliderPosition.value.toInt().sp

                        )


                    }


                    // The pin is drawn only when a note exists, as in the first branch.
                    if (noter.element.hasNote(
                            versevalue.element[i].book_num,
                            versevalue.element[i].chapter_num,
                            versevalue.element[i].verse_num
                        )
                    ) {
                        // The pin tap is given no ripple, and it opens the note editor for this
                        // verse.
                        Image(
                            painter = painterResource(id = R.drawable.pin),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null


                                ) {

                                    // verseIndex is set to i here, not to a readAllverser position
                                    // as in the text tap above.
                                    verseIndex.value = i
                                    verseContent.value =
                                        versevalue.element[i].content
                                    makeNote.value = true


                                }
                                .size(15.dp)
                                .align(Alignment.TopEnd),

                            )


                    }


                }


            }


        }

        else {
            // Plain look for every other verse: saved or default text colour and no underline.
            Column(
                modifier = Modifier
                    .background(Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6"))),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Same bookmark background rule as the other two branches.
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 5.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .background(
                            if (bookmarkObj.element.isBookmarked(
                                    versevalue.element[i].book_num,
                                    versevalue.element[i].chapter_num,
                                    versevalue.element[i].verse_num
                                )
                            ) Color.Red else Color(
                                parseColor(
                                    if (darkmode.value) "#454545" else "#f6f6f6"
                                )
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The text column has the same 7dp inset as in the other branches.
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 7.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Clicks use the shared interactionSource with no ripple.
                        Text(modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Color(
                                    android.graphics.Color.parseColor(
                                        if (darkmode.value) "#454545" else "#f6f6f6"
                                    )
                                )
                            )
                            .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)

                            .clickable(
                                interactionSource = utils.interactionSource,
                                indication = null
                            ) {


                                // Toggles against currentState. When the popup is closed and
                                // settled, this opens it for the verse.
                                popUpState.targetState = !popUpState.currentState
                                tickedColor.value = ""
                                // Setting textClickChecker to i makes this row take the underlined
                                // branch on the next recomposition while the popup is open.
                                verseIndex.value = i
                                textClickChecker.element.value = i
                                verseContent.value =
                                    versevalue.element.get(verseIndex.value).content


                            }, text = "${i + 1}." + versevalue.element[i].content,
                            color = Color(
                                parseColor(
                                    if (vercolorChanger.check(
                                            versevalue.element[i].book_num,
                                            versevalue.element[i].chapter_num,
                                            versevalue.element[i].verse_num
                                        )
                                    ) vercolorChanger.getColor(
                                        versevalue.element[i].book_num,
                                        versevalue.element[i].chapter_num,
                                        versevalue.element[i].verse_num
                                    ) else if (darkmode.value) "#FFFFFF" else "#000000"
                                )
                            ),
                            textAlign = TextAlign.Justify,
                            fontFamily = fonterFamily.value,
                            letterSpacing = fontSpacing.value.toInt().sp,
                            lineHeight = lineheight.value.toInt().sp,
                            fontSize = sliderPosition.value.toInt().sp

                        )


                    }


                    // The pin appears only for verses that have a note.
                    if (noter.element.hasNote(
                            versevalue.element[i].book_num,
                            versevalue.element[i].chapter_num,
                            versevalue.element[i].verse_num
                        )
                    ) {
                        // Here size is applied before clickable, so the tap area is the same 15dp
                        // square.
                        Image(
                            painter = painterResource(id = R.drawable.pin),
                            contentDescription = "",
                            modifier = Modifier
                                .size(15.dp)
                                .clickable(
                                    interactionSource = utils.interactionSource,
                                    indication = null


                                ) {

                                    // Sets the verse first and then makeNote, in the same order as
                                    // the other pin handlers.
                                    verseIndex.value = i
                                    verseContent.value =
                                        versevalue.element[i].content
                                    makeNote.value = true


                                }
                                .align(Alignment.TopEnd),
                        )

                    }


                }


            }

        }



        // Every row's composition writes the top bar colour again. All rows reach the same result,
        // because it depends only on booknum and chapernum.
        if (marker.element.isMarked(booknum.value, chapernum.value)) {
            colorfortopbar.value = Color.Green
        }
        else {
            colorfortopbar.value= Color.Yellow
        }



        // Only the row whose index is the last position of readAllverser gets the footer. For a
        // chapter of 31 verses, that is i = 30.
        if(i==readAllverser.element.size-1 ){
            // Footer column, centred horizontally, placed under the last verse.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The row adds 20dp above and below the arrows and button.
                Row(
                    modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The arrows sit at the start and end of this box, and the mark button is
                    // centred in it.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ){

                        // Chapter numbers are treated as starting at 0 here, so the first chapter
                        // shows no previous arrow.
                        if(chapernum.value!=0) {

                            // The left arrow is tinted to contrast with the dark or light
                            // background, and its tap shows no ripple.
                            Icon(painter = painterResource(id = R.drawable.leftarrow),
                                contentDescription = "arrow",
                                modifier = Modifier
                                    .padding(start = utils.paddingfornext.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .align(Alignment.CenterStart)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null


                                    ) {
                                        // verseIndex.value is read when the arrow is tapped, not
                                        // when the row is composed. The shared holders are passed
                                        // so the loader can update the chapter, text, TTS index
                                        // and list position.
                                        loadPreviousChapter(
                                            mainActivity,
                                            ttsIndex,
                                            text,
                                            verModel,
                                            booknum,
                                            chapernum,
                                            progress,
                                            showtop,
                                            coroutineScope,
                                            verseIndex.value,
                                            loadinDialogAds,
                                            pagerStateforlazycolumn
                                        )
                                    }
                                    .size(utils.iconcircle.dp),

                                tint = if (darkmode.value) Color.White else Color.Black
                            )
                        }
                        //region Make Ads
                        markbutton.element.value = marker.element.isMarked(booknum.value, chapernum.value )
                        // An unmarked chapter gets a black button. Tapping it runs showMarkedAsRead
                        // first and then stores the mark with "Add".
                        if(markbutton.element.value==false){

                                // The button label is empty, so only its colour and its semantics
                                // description ("Mark as read") tell the two states apart.
                                Button(
                                    onClick = {
                                        showMarkedAsRead(adchanger,alertHelper,true,booknum,chapernum)
                                        marker.element.insert(booknum.value, chapernum.value, "Add")

                                    }, modifier = Modifier
                                        .wrapContentWidth()
                                        .align(Alignment.Center)
                                        .semantics { contentDescription = "Mark as read" },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Black
                                    )
                                ) { Text(text = "", fontFamily = fonterFamily.value) }




                        }

                        else{

                            // A marked chapter gets a green button that deletes the mark.
                            // markbutton is also set to false right away, so the button switches
                            // without waiting for isMarked to be queried again.
                            Button(
                                onClick = {
                                    marker.element.delete(booknum.value, chapernum.value)
                                    markbutton.element.value = false

                                },  modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.Center)
                                    .semantics { contentDescription = "Marked as read" }, colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Green),
                            ) { Text(text = "", fontFamily = fonterFamily.value) }

                        }



                        //endregion
                        if(chapernum.value!=totalchaptercount.value-1) {
                            // The right arrow is hidden on the last chapter. With
                            // totalchaptercount 50, it disappears when chapernum is 49. Unlike the
                            // left arrow, its clickable keeps the default indication.
                            Icon(
                                painter = painterResource(id = R.drawable.rightarrow),
                                contentDescription = "arrow",
                                modifier = Modifier
                                    .padding(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = utils.paddingfornext.dp,
                                        bottom = 0.dp
                                    )
                                    .clickable {

                                        // Gets the same arguments as loadPreviousChapter, with
                                        // verseIndex read at tap time.
                                        loadNextChapter(
                                            mainActivity,
                                            ttsIndex,
                                            text,
                                            verModel,
                                            booknum,
                                            chapernum,
                                            progress,
                                            showtop,
                                            coroutineScope,
                                            verseIndex.value,
                                            loadinDialogAds,
                                            pagerStateforlazycolumn
                                        )


                                    }
                                    .align(Alignment.CenterEnd)
                                    .size(utils.iconcircle.dp),

                                tint = if (darkmode.value) Color.White else Color.Black
                            )

                        }


                    }




                }
                // Adds 30dp of space between the chapter footer and the card below it.
                Spacer(modifier = Modifier.padding(bottom = 30.dp))
                // A fixed 250dp card under the chapter footer, filled by BannerAdContent with
                // adchanger.
                Card(
                    Modifier
                        .height(250.dp)
                        .fillMaxWidth()
                        ,
                    backgroundColor = Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else "#f6f6f6"))
                ) {
                  // The content is built from mainActivity and the shared adchanger holder on each
                  // composition of this footer.
                  BannerAdContent(mainActivity, adchanger).Content()
                }

            }

            // Adds 30dp of trailing space after the footer so the card is not flush with the
            // list's end.
            Spacer(modifier = Modifier.padding(bottom = 30.dp))

        }
    }








    // Replaces the jump-target highlight with the verse's normal colour. It writes into the shared
    // textBlinker holder, which the first branch reads as its text colour, so the row redraws
    // plain.
    private fun TextBlink(i:Int){
        // Writes the verse's chapter number to standard output each time it runs.
        println("TextBlink Color "  + versevalue.element[i].chapter_num)
        // The same colour rule as the other branches: the saved colour string when vercolorChanger
        // has one for this verse, otherwise white in dark mode and black in light mode. parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        textBlinker.element.value= Color(android.graphics.Color.parseColor(
            if (vercolorChanger.check(
                    versevalue.element[i].book_num,

                    versevalue.element[i].chapter_num,
                    versevalue.element[i].verse_num

                )
            ) vercolorChanger.getColor(
                versevalue.element[i].book_num,

                versevalue.element[i].chapter_num,
                versevalue.element[i].verse_num
            ) else if (darkmode.value) "#FFFFFF" else "#000000"
        ))



    }



}
