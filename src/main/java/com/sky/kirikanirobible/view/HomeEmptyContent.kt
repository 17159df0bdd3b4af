/*
 * Emits no UI, so calling it adds nothing to the layout.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable

@Composable
fun HomeEmptyContent() {
}
