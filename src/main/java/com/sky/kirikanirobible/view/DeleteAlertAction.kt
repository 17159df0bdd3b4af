/*
 * Sets the shared delete flag to true; throws if the ref holds no state.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class DeleteAlertAction(private val delete: Ref.ObjectRef<MutableState<Boolean>?>) :
    Function0<Unit> {
    override fun invoke() {
        delete.element!!.value = true
    }
}
