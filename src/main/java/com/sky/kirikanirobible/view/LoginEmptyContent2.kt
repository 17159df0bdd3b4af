package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable

/**
 * Same empty content as LoginEmptyContent, kept as its own instance.
 */
internal object LoginEmptyContent2 {
  /*empty content*/
  var content: @Composable() () -> Unit = {}
  }
