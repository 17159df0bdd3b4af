/*
 * Resets the shared voiceDropdown flag to false, undoing the toggle that VoiceSelectorRow performs
 * on tap.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class CloseVoiceDropdown(private val voiceDropdown:Ref.ObjectRef<MutableState<Boolean>>
):()->Unit {

    override fun invoke(
    ):Unit {
        voiceDropdown.element.value=false
    }
}
