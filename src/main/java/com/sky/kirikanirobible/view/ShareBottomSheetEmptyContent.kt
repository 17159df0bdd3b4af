/*
 * Composable content with an empty body, so invoking it adds nothing to the composition.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable

internal val ShareBottomSheetEmptyContent: @Composable () -> Unit = {
}
