package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable

/**
 * Same empty content as lambda-1, kept as its own instance.
 */
internal object ComposableSingletonsLoginKt2 {
  /*empty content*/
  var `lambda-2`: @Composable() () -> Unit = {}
  }
