package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.utils.Companion.activity
import com.sky.kirikanirobible.view.utils.Companion.audio_bible_basepath_type
import com.sky.kirikanirobible.view.utils.Companion.audio_bible_baseurl
import com.sky.kirikanirobible.view.utils.Companion.audiobibleisenable
import com.sky.kirikanirobible.view.utils.Companion.dark
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.texttospeechisenable
import com.sky.kirikanirobible.view.utils.Companion.texttospeechlanguagecode
import com.sky.kirikanirobible.view.utils.Companion.theme
import kotlinx.coroutines.launch

/**
 * This shows a chooser sheet with an audio card, a text to speech card and a cancel card. It also
 * composes whichever target sheets are enabled.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun choose_audio_texttospeech(
    choose_audio_texttospeech_sheet: ModalBottomSheetState,
    texttoSpeech: ModalBottomSheetState,
    bottomSheetState: ModalBottomSheetState,
    booknum : MutableState<Int>,
    chapernum : MutableState<Int>,
    mainActivity: MainActivity,
    tts_index:MutableState<Int>,
    text:MutableState<AnnotatedString>,
    audiovisible:MutableState<Boolean>,
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // This colour is also used as the background of the cancel card, so that card matches the dark
    // or theme setting.
    var status_bar_color: Int

    // A stored theme string must be a colour that parseColor accepts, or this throws. An empty or
    // missing theme falls back to the default colour.
    if (sharedHelper.getBoolean(activity, dark)) {
        status_bar_color = android.graphics.Color.parseColor("#000000")
    } else {
        if (!sharedHelper.getString(activity, theme).isNullOrEmpty()) {
            status_bar_color =
                android.graphics.Color.parseColor(sharedHelper.getString(activity, theme))
        } else {
            status_bar_color = android.graphics.Color.parseColor("#3e54af")
        }
    }


    // The content slot is empty because this layout only hosts the chooser sheet.
    ModalBottomSheetLayout(
        sheetState = choose_audio_texttospeech_sheet,
        sheetShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        sheetBackgroundColor = Color(android.graphics.Color.parseColor("#73A2A1A1")),
        sheetContent = {
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = Color(android.graphics.Color.parseColor("#73A2A1A1"))
                    )
            ) {
                Spacer(Modifier.padding(bottom = 25.dp))




                // Audio Bible UI Design
                if (!sharedHelper.getString(context, audiobibleisenable).isNullOrEmpty()) {
                    // The audio card needs a non-empty flag that is not "0", plus both a base URL
                    // and a base path type. These are the same checks as the block at the end, so
                    // the card only appears when its player sheet is composed.
                    if (!sharedHelper.getString(context, audio_bible_baseurl)
                            .isNullOrEmpty() && !sharedHelper.getString(
                            context,
                            audio_bible_basepath_type
                        ).isNullOrEmpty() && sharedHelper.getString(
                            context,
                            audiobibleisenable
                        ) != "0"
                    ) {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // audiovisible is set before the coroutine starts, so it is
                                    // already true when the audio sheet opens.
                                    audiovisible.value = true
                                    // animateTo suspends until the animation ends, so the chooser
                                    // is fully hidden before the audio sheet expands.
                                    coroutineScope.launch {
                                        choose_audio_texttospeech_sheet.animateTo(
                                            ModalBottomSheetValue.Hidden,
                                        )
                                        bottomSheetState.animateTo(ModalBottomSheetValue.Expanded)
                                    }
                                }
                                .height(50.dp), shape = RoundedCornerShape(10.dp),

                            backgroundColor = Color.White) {
                            Text("Audio Bible", Modifier.padding(14.dp))
                        }
                    }
                }
                Spacer(Modifier.padding(bottom = 5.dp))



                // TextToSpeech UI Design

                if (!sharedHelper.getString(context, texttospeechisenable).isNullOrEmpty()) {
                    // Text to speech also needs a stored language code. The checks match the block
                    // at the end that composes the speech sheet.
                    if (!sharedHelper.getString(context, texttospeechlanguagecode)
                            .isNullOrEmpty() && sharedHelper.getString(
                            context,
                            texttospeechisenable
                        ) != "0"
                    ) {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The chooser is hidden first, then the speech sheet expands,
                                    // one after the other in the same coroutine.
                                    coroutineScope.launch {
                                        choose_audio_texttospeech_sheet.animateTo(
                                            ModalBottomSheetValue.Hidden,
                                        )
                                        texttoSpeech
                                            .animateTo(ModalBottomSheetValue.Expanded)
                                    }
                                }
                                .height(50.dp), shape = RoundedCornerShape(10.dp),

                            backgroundColor = Color.White) {
                            Text("Text To Speech", Modifier.padding(14.dp))
                        }
                    }
                }
                Spacer(Modifier.padding(bottom = 25.dp))


                // Cancel Button UI Design

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Cancel only hides the chooser and leaves the other sheets as they
                            // are.
                            coroutineScope.launch {
                                choose_audio_texttospeech_sheet.animateTo(
                                    ModalBottomSheetValue.Hidden,
                                )
                            }
                        }
                        .height(46.dp), shape = RoundedCornerShape(10.dp),

                    backgroundColor = Color(status_bar_color)) {
                    Text("Cancel", Modifier.padding(12.dp), color = Color.White)
                 }
                }
            },
        content = {

        }
    )



    // The speech sheet is composed only when its settings are complete. Otherwise texttoSpeech
    // stays unattached, and the card that would open it is hidden too.
    if (!sharedHelper.getString(mainActivity, texttospeechisenable).isNullOrEmpty()) {
        if (!sharedHelper.getString(mainActivity, texttospeechlanguagecode)
                .isNullOrEmpty() && sharedHelper.getString(
                mainActivity,
                texttospeechisenable
            ) != "0"
        ) {
            texttospeech(texttoSpeech,booknum,chapernum,mainActivity,tts_index,text)
        }
    }

    // The audio player sheet is composed under the same conditions as the audio card, so
    // bottomSheetState is only expanded when this layout exists.
    if (!sharedHelper.getString(mainActivity, audiobibleisenable).isNullOrEmpty()) {
        if (!sharedHelper.getString(mainActivity, audio_bible_baseurl)
                .isNullOrEmpty() && !sharedHelper.getString(
                mainActivity,
                audio_bible_basepath_type
            ).isNullOrEmpty() && sharedHelper.getString(
                mainActivity,
                audiobibleisenable
            ) != "0"
        ) {
            audiobible_design(mainActivity,bottomSheetState, booknum,chapernum,audiovisible)
        }
    }



}
