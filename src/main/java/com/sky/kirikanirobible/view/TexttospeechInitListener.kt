/*
 * Hands TextToSpeech initialization to onTextToSpeechInit. The listener holds the shared pitch,
 * range, voice, voice list, dropdown, click, text and language holders. When the engine reports
 * its status, all of them pass to that function together with the activity.
 */
package com.sky.kirikanirobible.view

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.compose.runtime.MutableState
import com.sky.kirikanirobible.MainActivity
import java.util.Locale
import kotlin.jvm.internal.Ref

class TexttospeechInitListener(val tts:Ref.ObjectRef<TextToSpeech?>, val pitch:Ref.ObjectRef<MutableState<String?>>,
                               val range: Ref.ObjectRef<MutableState<String?>>, val ttsReady:MutableState<Boolean?>,
                               val voice: Ref.ObjectRef<MutableState<Voice>>, val voiceDropdown:MutableState<Boolean?>,
                               val click: Ref.ObjectRef<MutableState<Int?>>, val pitchText:MutableState<String?>,
                               val rangeText:MutableState<String?>, val voiceList: Ref.ObjectRef<MutableState<MutableList<Voice>?>?>,
                               val activity: MainActivity, val language: Ref.ObjectRef<Locale?>
):TextToSpeech.OnInitListener {

    override fun onInit(status:Int
    ):Unit {

        // All handling of the status happens in onTextToSpeechInit. This listener only captures
        // the references, so that function updates the same state objects the UI reads.
        return onTextToSpeechInit(tts,pitch,range,ttsReady,voice,voiceDropdown,click,pitchText,rangeText,voiceList,activity,language,status)
    }

}
