/*
 * Drives a read-aloud sheet for one chapter: a shared Android TextToSpeech engine speaks verses
 * one at a time, highlights the word being spoken and moves on to the next verse until the chapter
 * ends. The texttospeech composable creates the engine once per process, keeps pitch and speed as
 * strings in shared preferences, and hands its state holders to init. The progress listener that
 * init sets up advances index, rewrites text and sets scrollTarget, reaching the UI thread through
 * runOnUiThread. The pause flag marks that speech is running, and the button handlers below change
 * it together with the engine; dragging a slider or picking a voice while it is set restarts the
 * current verse. Verse lists come from the activity-scoped verse view model and are read again at
 * each composition and in the listener.
 */
package com.sky.kirikanirobible.view

import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.ViewModelProvider
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.utils.Companion.dark
import com.sky.kirikanirobible.view.utils.Companion.isTabDevice
import com.sky.kirikanirobible.view.utils.Companion.sharedHelper
import com.sky.kirikanirobible.view.utils.Companion.speed
import com.sky.kirikanirobible.view.utils.Companion.theme
import com.sky.kirikanirobible.view.utils.Companion.tts_currentverse
import com.sky.kirikanirobible.viewModel.BibleViewModel
import com.sky.kirikanirobible.viewModel.verse_viewModel
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.DropdownMenuItem

/**
 * Engine shared by every reader composed in the process. texttospeech creates it on first
 * composition, and nothing here sets it back to null; the handlers below use safe calls on it,
 * while the play button and the restart path assume it exists.
 */
var texttospeechs: TextToSpeech? = null
// The engine's start-up answer, once it has given one.
private var texttospeechStatus: Int? = null
/**
 * Needs API 26 because highlighting relies on onRangeStart. index is a zero-based position in the
 * chapter's verse list and must stay inside it, since the list is indexed directly during
 * composition; text holds the verse as shown, plain or with the spoken word highlighted.
 */
@RequiresApi(Build.VERSION_CODES.O)
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun texttospeech(texttoSpeech:ModalBottomSheetState,booknum: MutableState<Int>,chapernum: MutableState<Int>,mainActivity: MainActivity,index:MutableState<Int>,text: MutableState<AnnotatedString>) {
    println("saved index " + utils.sharedHelper.getInt(mainActivity, tts_currentverse));

    // Pitch and speed are held as strings, the form they are stored in and the form init parses
    // with toFloat.
    val pitchValue = remember {
        mutableStateOf(sharedHelper.getString(mainActivity, utils.pitch))
    }
    val speedValue = remember {
        mutableStateOf(sharedHelper.getString(mainActivity, speed))
    }
    // On first run an empty stored value becomes "1", the engine's normal rate and pitch, so
    // init's toFloat has a number to parse.
    if (sharedHelper.getString(mainActivity, utils.pitch) == "") {
        sharedHelper.putString(mainActivity, utils.pitch, "1")
        pitchValue.value = sharedHelper.getString(mainActivity, utils.pitch)
    }
    if (sharedHelper.getString(mainActivity, speed) == "") {
        sharedHelper.putString(mainActivity, speed, "1")
        speedValue.value = sharedHelper.getString(mainActivity, speed)
    }
    // Writes the current state back on every composition, so any change made to pitchValue or
    // speedValue is stored at the next recomposition; reading it back keeps state and storage
    // equal.
    sharedHelper.putString(mainActivity, utils.pitch, pitchValue.value)
    pitchValue.value = sharedHelper.getString(mainActivity, utils.pitch)
    sharedHelper.putString(mainActivity, speed, speedValue.value)
    speedValue.value = sharedHelper.getString(mainActivity, speed)

    val showOptions = remember {
        mutableStateOf(false)
    }
    // Selects the popup slider: 0 shows pitch, any other value shows speed.
    val click = remember { mutableStateOf(0) }
    // Turns the settings icon a quarter turn over 500 ms while the options popup is open, and back
    // when it closes.
    val angle by animateFloatAsState(
        targetValue = if (showOptions.value) 90f else 0f,
        animationSpec = tween(durationMillis = 500),
        finishedListener = {

        },
    )
    // Both view models come from the activity's store, so this sheet shares them with the rest of
    // the activity.
    val model: verse_viewModel = ViewModelProvider(mainActivity).get(
        verse_viewModel::class.java
    )
    val viewmodel = ViewModelProvider(mainActivity).get(
        BibleViewModel::class.java
    )

    // Passed to whichever popup slider is shown; isDragged is true while it is dragged, which
    // drives the restart of a running verse below.
    val sliderinteractionSource = remember { MutableInteractionSource() }
    val source = remember { MutableInteractionSource() }
    val isDragged by sliderinteractionSource.collectIsDraggedAsState()
    // Set by the voice menu when a voice is chosen and cleared only by the restart branch below,
    // which runs while speech is on.
    val pressed = remember {
        mutableStateOf(false)
    }
    // True while the sheet is in its speaking state: the pause icon shows, and moveVerse and the
    // restart branches speak again. onDone clears it after the last verse.
    val pause = remember {
        mutableStateOf(false)
    }
    // Queried again on each composition from the current book and zero-based chapter; init and the
    // button handlers receive this list, and an index outside it throws during composition.
    var list = model.versebybook(booknum.value, chapernum.value)

    // Start value only: a successful init replaces it with the engine's current voice, and the
    // voice menu filters by its language.
    val voice = remember { mutableStateOf(Voice("it-it-x-kda#male_2-local", Locale.getDefault(), 1, 1, false, null)) }
    val fullversevalue = remember {
        mutableStateOf(
            model.versebybook(booknum.value, chapernum.value)
        )
    }
    val expanded = remember {
        mutableStateOf(false)
    }
    println("listofverse -- " + list+" , "+booknum.value+" "+chapernum.value)

    var list2 = list[index.value].content.split(" ")
    val wordindex = remember {
        mutableStateOf(0)
    }


    if (pressed.value) {
        println("content pressed")
    }

    // Written by onRangeStart and read by the LaunchedEffect at the end, which scrolls the verse
    // text when the highlight changes.
    val scrollTarget = remember {
        mutableStateOf(0)
    }

    // The engine is created once per process. Each reader composed later hands init its own state
    // holders and verse list again, so the engine's listener works on the reader on screen.
    val onInit = TextToSpeech.OnInitListener {
        // Kept so that a reader composed later can run init at once without waiting for the engine
        // to report again.
        texttospeechStatus = it
        init(it, voice, speedValue, pitchValue, index, list, text, model, booknum, chapernum, pause, mainActivity, scrollTarget)
    }
    // On the first composition in the process the engine calls onInit itself once started.
    // Otherwise init re-runs under remember, keyed on the state holder objects rather than their
    // values, so it runs when this call first enters composition or is given other holders, not on
    // each verse change; while the status is still null nothing runs.
    if (texttospeechs == null) {
        texttospeechs = TextToSpeech(mainActivity, onInit)
    } else remember(index, text, booknum, chapernum, pause) { texttospeechStatus?.let(onInit::onInit) }

    // Restart the current verse after the speech settings were changed while speaking
    var restartSpeech = false
    // A slider drag during speech stops the engine and marks the current verse to be spoken again
    // from its start. Stopping fires the engine's onStop rather than onDone, so the listener does
    // not advance the verse.
    if(pause.value && isDragged){
        pause.value = false
        texttospeechs?.let {
        if (it.isSpeaking) {
            it.stop()
        }
    }
        restartSpeech = true
    }

    // Same for a voice picked from the menu while speaking; pressed is cleared so the restart
    // happens once per pick.
    if(pause.value && pressed.value){
        pressed.value = false
        pause.value = false
        texttospeechs?.let {
            if (it.isSpeaking) {
                it.stop()
            }
        }
        restartSpeech = true
    }
    // QUEUE_FLUSH drops anything still queued, and pause is set again because both branches
    // cleared it.
    if (restartSpeech) {
        texttospeechs!!.speak(list[index.value].content, TextToSpeech.QUEUE_FLUSH, null, "utteranceId")
        pause.value = true
    }



    val scrollstate = rememberScrollState()
    // Hiding the sheet stops speech; pause is cleared only when the engine was still speaking.
    if(!texttoSpeech.isVisible) {
        texttospeechs?.let {
            if (it.isSpeaking) {
                it.stop()
                pause.value = false
            }
        }
    }

    val scope = rememberCoroutineScope()

    if(showOptions.value) {
        Popup(alignment = Alignment.Center, offset = if(isTabDevice(mainActivity)) IntOffset(0, 400) else IntOffset(0,88)) {
            // Black in dark mode; otherwise the stored theme colour, or a default when none is
            // stored. A stored theme must be a string parseColor accepts, such as "#RRGGBB", or
            // parsing throws.
            Card(
                Modifier
                    .height(65.dp)
                    .fillMaxWidth(), shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                backgroundColor = if(sharedHelper.getBoolean(utils.activity, dark)) {
                    val colorString = "#000000"
                    Color(android.graphics.Color.parseColor(colorString))
                } else {
                    val currentTheme = sharedHelper.getString(utils.activity, theme)
                    if(currentTheme.isNullOrEmpty()) {
                        val colorString = "#3e54af"
                        Color(android.graphics.Color.parseColor(colorString))
                    } else {
                        Color(android.graphics.Color.parseColor(sharedHelper.getString(utils.activity, theme)))
                    }
                }
            ) {
                speechSettingsContent(click, pitchValue, sliderinteractionSource, speedValue, expanded, voice)
            }
        }
    }


    // The sheet's content holds the voice dropdown and the player; texttoSpeech shows and hides
    // it, and the layout's main content is empty.
    ModalBottomSheetLayout(sheetContent = {

        texttospeechs!!.voices

        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value= false
            }, offset = DpOffset((-66).dp,(-10).dp)
        ) {

            // Opened from the voice row in the options popup through expanded.
            voiceMenuContent(voice, expanded, pressed)

        }

        Column(
            Modifier
                .wrapContentHeight()
                .background(Color(android.graphics.Color.parseColor("#FFFFFF"))),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.padding(9.dp))

            Box(modifier = Modifier
                .fillMaxWidth()) {
            }

            Column(modifier = Modifier.background(Color.White), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier
                    .fillMaxWidth()) {
                    Row (modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                        Text(
                            text = viewmodel.getBookname(
                                booknum.value
                            ) + "  ",
                            color = Color.Black, fontWeight = FontWeight.Bold
                        )
                        // chapernum is zero-based, so chapter 0 shows as 1.
                        Text(
                            text = (chapernum.value + 1).toString(),
                            color = Color.Black, fontWeight = FontWeight.Bold
                        )
                        Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            Text(
                                text = "verse ",
                                color = Color.LightGray, fontWeight = FontWeight.Bold
                            )
                            // One-based position in the chapter: index 2 of a 10-verse list shows
                            // "3/ 10".
                            Text(
                                text = (index.value + 1).toString() + "/ " + list.size,
                                color = Color.Black, fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    // A tap closes the options popup, stops speech and runs the sheet action
                    // through onCloseClick.
                    Icon(
                        painter = painterResource(id = R.drawable.closecircle),
                        contentDescription = null,
                        modifier = Modifier
                            .rotate(45f)
                            .padding(end = 5.dp)
                            .align(Alignment.TopEnd)
                            .clickable {
                                onCloseClick(showOptions, scope, texttoSpeech)
                            },
                        tint = Color.Black
                    )
                }

                Spacer(modifier = Modifier.padding(10.dp))

                // A fixed 150 dp window for the verse; scrollstate lets the LaunchedEffect below
                // follow the highlighted word.
                Column(
                    modifier= Modifier
                        .height(150.dp)
                        .verticalScroll(scrollstate),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = text.value,
                        modifier = Modifier.padding(start = 15.dp, top = 30.dp, end = 9.dp),
                        color = Color.Black,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Justify,
                    )
                }

                Spacer(modifier = Modifier.padding(10.dp))

                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                    // Tinted white on the white row, so it is not seen but takes a slot like the
                    // settings icon at the far end, which keeps the play button in the middle of
                    // five evenly spaced items.
                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = null,
                        tint = Color.White
                    )

                    // Disabled and greyed at the first verse, so moveVerse never steps below 0.
                    Icon(painter = painterResource(id = R.drawable.prev), contentDescription = "", modifier = Modifier
                        .clickable(enabled = !(index.value == 0)){
                            onPrevClick(pause, index, list, mainActivity, text)
                        }, tint = if(index.value == 0) Color.LightGray else Color.Black)

                    Box(modifier = Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color(android.graphics.Color.parseColor("#e3e8ff")))
                    ) {
                        // The pause icon shows while pause is set or the engine is still speaking;
                        // the play icon shows only when both are off. The engine must exist here.
                        if(pause.value){
                            Icon(
                                painter = painterResource(id = R.drawable.pause), contentDescription = "", modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(start = 10.dp, end = 10.dp)
                                    .size(30.dp)
                                    .clickable {
                                        onPauseClick(pause, list, index)
                                    }
                            )

                        }
                        else{
                            if(texttospeechs!!.isSpeaking) {
                                Icon(
                                    painter = painterResource(id = R.drawable.pause), contentDescription = "", modifier = Modifier
                                        .align(Alignment.Center)
                                        .padding(start = 10.dp, end = 10.dp)
                                        .size(30.dp)
                                        .clickable {
                                            onPauseClick(pause, list, index)
                                        }
                                )
                            }
                            else{
                                Icon(
                                    painter = painterResource(id = R.drawable.play), contentDescription = "", modifier = Modifier
                                        .align(Alignment.Center)
                                        .padding(start = 10.dp, end = 10.dp)
                                        .size(30.dp)
                                        .clickable {
                                            onPlayClick(list, index, pause)
                                        }
                                )
                            }
                        }
                    }


                    // Disabled at the last verse, so moveVerse never steps past list.size - 1; in
                    // a one-verse chapter both arrows are off.
                    Icon(painter = painterResource(id = R.drawable.next), contentDescription = "", modifier = Modifier.clickable(enabled = !(index.value == list.size-1)){
                        onNextClick(pause, index, list, mainActivity, text)
                    }, tint = if(index.value == list.size-1) Color.LightGray else Color.Black)

                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = null,
                        modifier = Modifier
                            .rotate(angle)
                            .clickable {
                                onSettingsClick(showOptions)
                            },
                        tint = if(showOptions.value) Color.Black else Color.LightGray
                    )
                }
                Spacer(modifier = Modifier
                    .padding(20.dp)
                    .background(Color.White))
            }
        }

    }, sheetState = texttoSpeech, sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)) {

    }
    println("scrollablevalue " + scrollstate.maxValue + " " + scrollstate.value + " ")
    // Keyed on the text, so each new highlight starts a new scroll to the latest scrollTarget and
    // cancels any scroll still animating.
    LaunchedEffect(key1 = text.value) {
        scrollstate.animateScrollTo(scrollTarget.value)
    }

}

/**
 * Configures the shared engine after start-up: the voice state takes the engine's current voice,
 * the language is set to English, and rate and pitch come from range and pitch. Both must hold
 * numbers, as toFloat throws otherwise. The listener captures index, text, pause and the other
 * holders, so it works on those of whichever call ran init last.
 */
private fun init(status: Int, voice: MutableState<Voice>, range: MutableState<String?>, pitch: MutableState<String?>, index: MutableState<Int>, verses: List<verse>, text: MutableState<AnnotatedString>, model: verse_viewModel, booknum: MutableState<Int>, chapernum: MutableState<Int>, pause: MutableState<Boolean>, mainActivity: MainActivity, scrollTarget: MutableState<Int>) {
    // Reassigned by the callbacks from the view model, so they use the chapter shown at callback
    // time rather than the list init was given.
    var list = verses
    if (status == TextToSpeech.SUCCESS) {
        voice.value = texttospeechs!!.voice
        texttospeechs!!.language = Locale.forLanguageTag("en")
        texttospeechs!!.setSpeechRate(range.value!!.toFloat())
        texttospeechs!!.setPitch(pitch.value!!.toFloat())
        texttospeechs!!.setOnUtteranceProgressListener(object :
            UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                Log.i("TextToSpeech", "On Start")
            }


            // Chains playback through the chapter shown now (the list is queried again, as in
            // onRangeStart). After each verse it advances index and speaks the next one. At the
            // last verse it reloads the chapter's verses and clears pause, so the controls return
            // to the play state.
            // It runs on the UI thread, after any highlight onRangeStart queued there for the verse
            // just done.
            override fun onDone(utteranceId: String) = mainActivity.runOnUiThread {
                list = model.versebybook(booknum.value, chapernum.value)
                if (index.value != list.size - 1) {
                    // The new index is not written to preferences, unlike the arrow buttons in
                    // moveVerse.
                    index.value++
                    texttospeechs!!.speak(
                        list[index.value].content,
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        "utteranceId"
                    )
                    // The plain verse replaces the previous verse's last highlight until
                    // onRangeStart marks the first word.
                    text.value = AnnotatedString(list[index.value].content)
                } else {
                    list = model.versebybook(
                        booknum.value,
                        chapernum.value
                    )
                    pause.value = false
                }

            }

            // Called as audio is produced for an utterance; it copies the voice, rate and pitch
            // from state into the engine, which is how popup changes reach the engine after
            // start-up.
            override fun onAudioAvailable(utteranceId: String?, audio: ByteArray?) {
                super.onAudioAvailable(utteranceId, audio)
                texttospeechs!!.voice = voice.value
                texttospeechs!!.setSpeechRate(range.value!!.toFloat())
                texttospeechs!!.setPitch(pitch.value!!.toFloat())
            }

            // Reports the character range start..end of the word about to be spoken; the range
            // indexes the verse content, which is the string passed to speak.
            override fun onRangeStart(
                utteranceId: String?,
                start: Int,
                end: Int,
                frame: Int
            ) {
                super.onRangeStart(utteranceId, start, end, frame)
                println("indexvalues " + index.value + " append = " + list[index.value].content)
                println("Start -- $start end -- $end")
                // Reloaded so the highlight is built on the chapter shown now; the print above
                // still used the list from before.
                list = model.versebybook(booknum.value, chapernum.value)

                // The annotated text and scroll target are written from the UI thread, as onDone
                // updates index and text.
                mainActivity.runOnUiThread(Runnable {
                    val highlighttext_indexed = buildAnnotatedString {

                        append(list[index.value].content)

                        // Bold with a yellow background over start..end only, with the rest plain,
                        // so each word's highlight replaces the previous one.
                        addStyle(style = SpanStyle(fontWeight = FontWeight.Bold, background = Color(android.graphics.Color.parseColor("#fff3a6"))), start = start, end = end)

                    }
                    text.value = highlighttext_indexed
                    // Twice the end minus the start: a word at 10..15 gives 20, which the
                    // LaunchedEffect passes to animateScrollTo.
                    scrollTarget.value = end - start + end
                })

            }


            override fun onError(utteranceId: String) {
                Log.i("TextToSpeech", "On Error")
            }
        })

    } else {
        // On failure no settings or listener are applied; the status kept by onInit still lets
        // later readers call init again, and it takes this branch each time.
        Log.i("TextToSpeech", "Initialization Failed")

    }
}

// Options popup: pitch (click 0) or speed (click 1) slider, and the voice row.
@Suppress("UNCHECKED_CAST")
@Composable
fun speechSettingsContent(click: MutableState<Int>, pitchValue: MutableState<String?>, sliderinteractionSource: MutableInteractionSource, speedValue: MutableState<String?>, expanded: MutableState<Boolean>, voice: MutableState<Voice>) {
    val clickRef = objectRef(click)
    Row(Modifier.fillMaxWidth().padding(start = 5.dp, end = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.clickable(onClick = ClickResetAction(clickRef))) { PitchIconContent(clickRef)() }
        Box(Modifier.clickable(onClick = ClickWalkAction(clickRef))) { WalkIconContent(clickRef)() }
        // Only one slider is shown at a time, and both take the shared interaction source, so
        // dragging either one can restart a running verse.
        if (click.value == 0) {
            // Range 0.5 to 2; a missing or unparsable stored value shows as 1, so "" gives 1f.
            Slider(value = pitchValue.value?.toFloatOrNull() ?: 1f, onValueChange = PitchChangeHandler(objectRef(pitchValue as MutableState<String>)),
                valueRange = 0.5f..2f, interactionSource = sliderinteractionSource, modifier = Modifier.weight(1f), colors = popupSliderColors())
        } else {
            Slider(value = speedValue.value?.toFloatOrNull() ?: 1f, onValueChange = RangeChangeHandler(objectRef(speedValue as MutableState<String>)),
                valueRange = 0.5f..2f, interactionSource = sliderinteractionSource, modifier = Modifier.weight(1f), colors = popupSliderColors())
        }
        // The voice row gets the same weight as the slider, so the two split the space left after
        // the two icons.
        Box(Modifier.weight(1f)) { VoiceSelectorRow(objectRef(expanded), objectRef(voice))() }
    }
}

// White shows on the popup's theme colour and on its black in dark mode.
@Composable
private fun popupSliderColors() = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White)

// The engine's voices in the current voice's language.
@Composable
fun voiceMenuContent(voice: MutableState<Voice>, expanded: MutableState<Boolean>, pressed: MutableState<Boolean>) {
    // Lists only voices whose language code matches the current voice's, sorted by name; with no
    // engine the menu is empty. Choosing one sets pressed, which restarts the verse in the new
    // voice when speech is on.
    texttospeechs?.voices.orEmpty().filter { it.locale.language == voice.value.locale.language }.sortedBy { it.name }.forEach {
        DropdownMenuItem(onClick = {
            voice.value = it
            pressed.value = true
            CloseVoiceDropdown(objectRef(expanded))()
        }) { Text(it.name) }
    }
}

/**
 * Speaks the whole current verse from its start with QUEUE_FLUSH, dropping anything queued; every
 * utterance uses the same id. pause is set even when the engine is null.
 */
fun onPlayClick(list: List<verse>, index: MutableState<Int>, pause: MutableState<Boolean>) {
    texttospeechs?.speak(list[index.value].content, TextToSpeech.QUEUE_FLUSH, null, "utteranceId")
    pause.value = true
}

/**
 * Stopping fires onStop rather than onDone, so the listener does not advance; play then starts the
 * verse again from its beginning.
 */
fun onPauseClick(pause: MutableState<Boolean>, list: List<verse>, index: MutableState<Int>) {
    texttospeechs?.stop()
    pause.value = false
}

// Previous / next verse; speaking goes on from there when it was on.
fun onPrevClick(pause: MutableState<Boolean>, index: MutableState<Int>, list: List<verse>, mainActivity: MainActivity, text: MutableState<AnnotatedString>) =
    moveVerse(-1, pause, index, list, mainActivity, text)

fun onNextClick(pause: MutableState<Boolean>, index: MutableState<Int>, list: List<verse>, mainActivity: MainActivity, text: MutableState<AnnotatedString>) =
    moveVerse(1, pause, index, list, mainActivity, text)

/**
 * Bounds come from the callers: the arrows are disabled at each end, so index stays inside the
 * list, e.g. 4 with step -1 gives 3. The new index is stored under tts_currentverse, the text is
 * reset to the plain verse, and when pause is set the new verse is spoken at once.
 */
private fun moveVerse(step: Int, pause: MutableState<Boolean>, index: MutableState<Int>, list: List<verse>, mainActivity: MainActivity, text: MutableState<AnnotatedString>) {
    texttospeechs?.stop()
    index.value = index.value + step
    sharedHelper.putInt(mainActivity, tts_currentverse, index.value)
    text.value = AnnotatedString(list[index.value].content)
    if (pause.value) onPlayClick(list, index, pause)
}

fun onSettingsClick(showOptions: MutableState<Boolean>) = TexttospeechOptionToggle(objectRef(showOptions))()

/**
 * Closes the options popup and stops speech before the sheet action runs in the given scope; pause
 * is left as it is.
 */
fun onCloseClick(showOptions: MutableState<Boolean>, scope: CoroutineScope, texttoSpeech: ModalBottomSheetState) {
    showOptions.value = false
    texttospeechs?.stop()
    scope.launch { HideTextToSpeechSheetAction(texttoSpeech) }
}

// Start-up of the engine for TexttospeechInitListener.
fun onTextToSpeechInit(tts: Ref.ObjectRef<TextToSpeech?>, pitch: Ref.ObjectRef<MutableState<String?>>, range: Ref.ObjectRef<MutableState<String?>>, ttsReady: MutableState<Boolean?>,
                       voice: Ref.ObjectRef<MutableState<Voice>>, voiceDropdown: MutableState<Boolean?>, click: Ref.ObjectRef<MutableState<Int?>>, pitchText: MutableState<String?>,
                       rangeText: MutableState<String?>, voiceList: Ref.ObjectRef<MutableState<MutableList<Voice>?>?>, activity: MainActivity, language: Ref.ObjectRef<Locale?>, status: Int) {
    // Unlike init, this accepts null and unparsable values: rate and pitch fall back to 1,
    // language and voice are set only when present, and ttsReady becomes true only after a
    // successful start with an engine.
    val engine = tts.element
    if (status != TextToSpeech.SUCCESS || engine == null) return
    language.element?.let { engine.language = it }
    engine.voice?.let { voice.element.value = it }
    // The voice list is replaced with the engine's voices, or emptied when the engine reports
    // none.
    voiceList.element?.value = engine.voices.orEmpty().toMutableList()
    engine.setSpeechRate(range.element.value?.toFloatOrNull() ?: 1f)
    engine.setPitch(pitch.element.value?.toFloatOrNull() ?: 1f)
    ttsReady.value = true
}
