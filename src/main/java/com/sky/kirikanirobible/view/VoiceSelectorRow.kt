/*
 * Shows the current voice's name centred in a full-width clickable box, with a down-arrow icon at
 * its end. Tapping the box or the icon flips the shared voiceDropdown flag, and CloseVoiceDropdown
 * can later set that flag back to false.
 */
package com.sky.kirikanirobible.view

import android.speech.tts.Voice
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

internal class VoiceSelectorRow(private val voiceDropdown:Ref.ObjectRef<MutableState<Boolean>>,
                              private val voice:Ref.ObjectRef<MutableState<Voice>>
):@Composable ()->Unit {

    @Composable override fun invoke(
    ):Unit {
        // The label comes from the shared voice state, so choosing another voice recomposes the
        // row with the new name.
        val text=voice.element.value.name.toString()
        Box(modifier=Modifier.fillMaxWidth().clickable {
            voiceDropdown.element.value=!voiceDropdown.element.value
                                                         },contentAlignment=Alignment.TopStart,
            )
        {
            Text(
            text=text,
            modifier=Modifier.align(Alignment.Center),
                )
            // The icon has its own clickable with the same toggle. Because padding follows
            // clickable in the modifier chain, the 10dp padding is part of the tap area around the
            // arrow.
            Icon(imageVector=Icons.Default.KeyboardArrowDown,
                    contentDescription=null,
            modifier=Modifier.align(Alignment.CenterEnd).clickable {
                voiceDropdown.element.value=!voiceDropdown.element.value
                                                                }.padding(10.dp)
                                              )
        }
    }
}
