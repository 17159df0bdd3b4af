package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable

/**
 * Draws nothing, for a slot that must be filled but stays blank.
 */
internal object ComposableSingletonsLoginKt1 {
  /*empty content*/
  var `lambda-1`: @Composable() () -> Unit = {}
}
