/*
 * Click callback that sets the shared makeNote state to true.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

class MakeNoteAction(
    private val makeNote: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    makeNote.value = true
  }
}
