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
      PlayIconHolder.content) as @Composable() () -> Unit

  internal val searchIcon: @Composable() () -> Unit = composableLambdaInstance(-915761002, false,
      SearchIconHolder.content) as @Composable() () -> Unit

  internal val emptyContent: @Composable() () -> Unit = composableLambdaInstance(-1483317164, false,
      EmptyContentHolder.content) as @Composable() () -> Unit

  /**
   * RowScope receivers can only be invoked from a Row-scoped slot. These are used as they are: a
   * composableLambdaInstance around a composable lambda is a Function2 first, so its arity check
   * fails when invoked with a receiver.
   */
  internal val changeBookLabel: @Composable() RowScope.() -> Unit =
      ChangeBookLabelHolder.content

  internal val noLabel: @Composable() RowScope.() -> Unit =
      NoLabelHolder.content

  internal val yesLabel: @Composable() RowScope.() -> Unit =
      YesLabelHolder.content

  internal val dismissLabel: @Composable() RowScope.() -> Unit =
      DismissLabelHolder.content

  internal val adsLoadingCard: @Composable() () -> Unit = composableLambdaInstance(-255883145, false,
      HomeAdsLoadingCard.content) as @Composable() () -> Unit

  internal val checkIcon: @Composable() () -> Unit = composableLambdaInstance(-1749011533, false,
      HomeCheckIcon.content) as @Composable() () -> Unit

  internal val moreIcon: @Composable() () -> Unit = composableLambdaInstance(179107018, false,
      MoreIconHolder.content) as @Composable() () -> Unit

  internal val verseIcon: @Composable() () -> Unit = composableLambdaInstance(511223963, false,
      VerseIconHolder.content) as @Composable() () -> Unit

  internal val bookmarkedDismissLabel: @Composable() RowScope.() -> Unit =
      BookmarkedDismissLabelHolder.content

  internal val copiedDismissLabel: @Composable() RowScope.() -> Unit =
      CopiedDismissLabelHolder.content

  internal val updateLabel: @Composable() RowScope.() -> Unit =
      UpdateLabelHolder.content

  internal val emptyContent2: @Composable() () -> Unit = composableLambdaInstance(-1679419316, false,
      EmptyContentHolder2.content) as @Composable() () -> Unit

  internal val emptyContent3: @Composable() () -> Unit = composableLambdaInstance(-1995887051, false,
      EmptyContentHolder3.content) as @Composable() () -> Unit
}

// The holders the vals above read (HomeAdsLoadingCard and HomeCheckIcon have files of their own); the bodies are the Home* icons and labels.
internal object PlayIconHolder { var content: @Composable () -> Unit = { HomePlayIcon() } }
internal object SearchIconHolder { var content: @Composable () -> Unit = { HomeSearchIcon() } }
internal object EmptyContentHolder { var content: @Composable () -> Unit = { HomeEmptyContent() } }
internal object ChangeBookLabelHolder { var content: @Composable RowScope.() -> Unit = { HomeChangeBookLabel() } }
internal object NoLabelHolder { var content: @Composable RowScope.() -> Unit = { HomeNoLabel() } }
internal object YesLabelHolder { var content: @Composable RowScope.() -> Unit = { HomeYesLabel() } }
internal object DismissLabelHolder { var content: @Composable RowScope.() -> Unit = { HomeDismissLabel() } }
internal object MoreIconHolder { var content: @Composable () -> Unit = { HomeMoreIcon() } }
internal object VerseIconHolder { var content: @Composable () -> Unit = { HomeVerseIcon() } }
internal object BookmarkedDismissLabelHolder { var content: @Composable RowScope.() -> Unit = { HomeBookmarkedDismissLabel() } }
internal object CopiedDismissLabelHolder { var content: @Composable RowScope.() -> Unit = { HomeCopiedDismissLabel() } }
internal object UpdateLabelHolder { var content: @Composable RowScope.() -> Unit = { HomeUpdateLabel() } }
internal object EmptyContentHolder2 { var content: @Composable () -> Unit = { HomeEmptyContent() } }
internal object EmptyContentHolder3 { var content: @Composable () -> Unit = { HomeEmptyContent() } }

// A composableLambdaInstance is a Function2 first, so a checked cast to a RowScope (arity 3) lambda type fails at
// run time; this cast is unchecked.
@Suppress("UNCHECKED_CAST")
internal fun <T> ComposableLambda.typed(): T = this as T
