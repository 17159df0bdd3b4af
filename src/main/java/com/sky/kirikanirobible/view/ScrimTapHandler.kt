/*
 * A tap callback that ignores the tap Offset and only calls onDismiss.
 */
package com.sky.kirikanirobible.view

import androidx.compose.ui.geometry.Offset

class ScrimTapHandler(private val onDismiss: () -> Unit) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) = onDismiss()
}
