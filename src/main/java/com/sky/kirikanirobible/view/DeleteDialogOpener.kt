/*
 * Sets the shared delete flag to true when invoked, so it can serve as a click callback.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

private class DeleteDialogOpener(
    private val delete: Ref.ObjectRef<MutableState<Boolean>>,
) : Function0<Unit> {
    override fun invoke() {
        delete.element.value = true
    }
}
