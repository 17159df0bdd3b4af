package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each home-screen lambda is wrapped once by composableLambdaInstance, so callers reuse one
 * instance instead of allocating a new one per composition.
 */
public object HomeComposables {
  /**
   * The integer is passed as the group key, and false marks the instance as not tracked.
   */
  internal val playIcon: @Composable() () -> Unit = composableLambdaInstance(535226054, false,
      ComposableSingletonsHomeKt1.`lambda-1`) as @Composable() () -> Unit

  internal val searchIcon: @Composable() () -> Unit = composableLambdaInstance(-915761002, false,
      ComposableSingletonsHomeKt2.`lambda-10`) as @Composable() () -> Unit

  internal val emptyContent: @Composable() () -> Unit = composableLambdaInstance(-1483317164, false,
      ComposableSingletonsHomeKt3.`lambda-11`) as @Composable() () -> Unit

  /**
   * RowScope receivers can only be invoked from a Row-scoped slot. These are used as they are: a
   * composableLambdaInstance around a composable lambda is a Function2 first, so its arity check
   * fails when invoked with a receiver.
   */
  internal val changeBookLabel: @Composable() RowScope.() -> Unit =
      ComposableSingletonsHomeKt4.`lambda-12`

  internal val noLabel: @Composable() RowScope.() -> Unit =
      ComposableSingletonsHomeKt5.`lambda-13`

  internal val yesLabel: @Composable() RowScope.() -> Unit =
      ComposableSingletonsHomeKt6.`lambda-14`

  internal val dismissLabel: @Composable() RowScope.() -> Unit =
      ComposableSingletonsHomeKt7.`lambda-15`

  internal val adsLoadingCard: @Composable() () -> Unit = composableLambdaInstance(-255883145, false,
      HomeAdsLoadingCard.content) as @Composable() () -> Unit

  internal val checkIcon: @Composable() () -> Unit = composableLambdaInstance(-1749011533, false,
      HomeCheckIcon.content) as @Composable() () -> Unit

  internal val moreIcon: @Composable() () -> Unit = composableLambdaInstance(179107018, false,
      ComposableSingletonsHomeKt10.`lambda-3`) as @Composable() () -> Unit

  internal val verseIcon: @Composable() () -> Unit = composableLambdaInstance(511223963, false,
      ComposableSingletonsHomeKt11.`lambda-4`) as @Composable() () -> Unit

  internal val bookmarkedDismissLabel: @Composable() RowScope.() -> Unit =
      ComposableSingletonsHomeKt12.`lambda-5`

  internal val copiedDismissLabel: @Composable() RowScope.() -> Unit =
      ComposableSingletonsHomeKt13.`lambda-6`

  internal val updateLabel: @Composable() RowScope.() -> Unit =
      ComposableSingletonsHomeKt14.`lambda-7`

  internal val lambda_8: @Composable() () -> Unit = composableLambdaInstance(-1679419316, false,
      ComposableSingletonsHomeKt15.`lambda-8`) as @Composable() () -> Unit

  internal val lambda_9: @Composable() () -> Unit = composableLambdaInstance(-1995887051, false,
      ComposableSingletonsHomeKt16.`lambda-9`) as @Composable() () -> Unit
}

// The holders the vals above read (HomeAdsLoadingCard and HomeCheckIcon have files of their own); the bodies are the Home* icons and labels.
internal object ComposableSingletonsHomeKt1 { var `lambda-1`: @Composable () -> Unit = { HomePlayIcon() } }
internal object ComposableSingletonsHomeKt2 { var `lambda-10`: @Composable () -> Unit = { HomeSearchIcon() } }
internal object ComposableSingletonsHomeKt3 { var `lambda-11`: @Composable () -> Unit = { HomeEmptyContent() } }
internal object ComposableSingletonsHomeKt4 { var `lambda-12`: @Composable RowScope.() -> Unit = { HomeChangeBookLabel() } }
internal object ComposableSingletonsHomeKt5 { var `lambda-13`: @Composable RowScope.() -> Unit = { HomeNoLabel() } }
internal object ComposableSingletonsHomeKt6 { var `lambda-14`: @Composable RowScope.() -> Unit = { HomeYesLabel() } }
internal object ComposableSingletonsHomeKt7 { var `lambda-15`: @Composable RowScope.() -> Unit = { HomeDismissLabel() } }
internal object ComposableSingletonsHomeKt10 { var `lambda-3`: @Composable () -> Unit = { HomeMoreIcon() } }
internal object ComposableSingletonsHomeKt11 { var `lambda-4`: @Composable () -> Unit = { HomeVerseIcon() } }
internal object ComposableSingletonsHomeKt12 { var `lambda-5`: @Composable RowScope.() -> Unit = { HomeBookmarkedDismissLabel() } }
internal object ComposableSingletonsHomeKt13 { var `lambda-6`: @Composable RowScope.() -> Unit = { HomeCopiedDismissLabel() } }
internal object ComposableSingletonsHomeKt14 { var `lambda-7`: @Composable RowScope.() -> Unit = { HomeUpdateLabel() } }
internal object ComposableSingletonsHomeKt15 { var `lambda-8`: @Composable () -> Unit = { HomeEmptyContent() } }
internal object ComposableSingletonsHomeKt16 { var `lambda-9`: @Composable () -> Unit = { HomeEmptyContent() } }

// A composableLambdaInstance is a Function2 first, so a checked cast to a RowScope (arity 3) lambda type fails at
// run time; this cast is unchecked.
@Suppress("UNCHECKED_CAST")
internal fun <T> ComposableLambda.typed(): T = this as T
