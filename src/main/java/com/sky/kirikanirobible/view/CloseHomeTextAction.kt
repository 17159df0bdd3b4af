/*
 * Click callback that sets the home-text state, read through its Ref holder, to false.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class CloseHomeTextAction(
    private val HomeText: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
  override fun invoke() {
    HomeText.element.value = false
  }
}
