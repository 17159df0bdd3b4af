/*
 * Holds a composable lambda that draws nothing, for slots needing content.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable

internal object LoginEmptyContent {
  /*empty content*/
  var content: @Composable() () -> Unit = {}
}
