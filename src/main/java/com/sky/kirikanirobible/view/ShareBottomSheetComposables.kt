/*
 * Keeps one shared composable-lambda wrapper for each share-sheet label and empty content, so call
 * sites pass a ready instance instead of building a new one. Each field wraps a top-level block
 * with composableLambdaInstance under a fixed key. It then casts the wrapper to the function shape
 * that compiled composable calls take. Labels take a RowScope receiver, the Composer and a
 * changed-flags Int; empty contents take only the Composer and the Int.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts cannot be checked at run time, hence the suppression, so each wrapped block's
 * parameter list must match the declared function type by hand.
 */
@Suppress("UNCHECKED_CAST")
object ShareBottomSheetComposables {
    /**
     * Each instance is built once and shared by every composition. The integer is its group key,
     * so keys must stay distinct.
     */
    internal val previousPageLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1182430396, false, ShareBottomSheetPreviousPageLabel).typed()
    internal val nextPageLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-193315923, false, ShareBottomSheetNextPageLabel).typed()
    internal val closeLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1881169018, false, ShareBottomSheetCloseLabel).typed()
    internal val shareLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-712433681, false, ShareBottomSheetShareLabel).typed()
    internal val moreLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(953440014, false, ShareBottomSheetMoreLabel).typed()
    internal val shareAsTextLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1445214513, false, ShareAsTextLabel).typed()
    internal val shareAsImageLabel: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1259535078, false, ShareAsImageLabel).typed()
    /**
     * Empty contents have no RowScope receiver, so they are typed as Function2 of Composer and the
     * changed Int only.
     */
    internal val emptyContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-71919134, false, ShareBottomSheetEmptyContent) as Function2<Composer, Int, Unit>
    internal val emptyContent2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1142789604, false, ShareBottomSheetEmptyContent2) as Function2<Composer, Int, Unit>
    internal val emptyContent3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1982696135, false, ShareBottomSheetEmptyContent3) as Function2<Composer, Int, Unit>
}

// The blocks the fields above wrap that have no file of their own (ShareAsTextLabel,
// ShareAsImageLabel and ShareBottomSheetEmptyContent have): the pager arrows, Close, Share and More
// labels of ShareBottomSheet, and two empty contents.
internal val ShareBottomSheetPreviousPageLabel: @Composable RowScope.() -> Unit = { Text("<") }
/**
 * The arrow glyphs label the previous-page and next-page buttons of the sheet's pager.
 */
internal val ShareBottomSheetNextPageLabel: @Composable RowScope.() -> Unit = { Text(">") }
internal val ShareBottomSheetCloseLabel: @Composable RowScope.() -> Unit = { Text("Close") }
internal val ShareBottomSheetShareLabel: @Composable RowScope.() -> Unit = { Text("Share") }
internal val ShareBottomSheetMoreLabel: @Composable RowScope.() -> Unit = { Text("More") }
/**
 * Both draw nothing; they fill slots that require some content.
 */
internal val ShareBottomSheetEmptyContent3: @Composable () -> Unit = {}
internal val ShareBottomSheetEmptyContent2: @Composable () -> Unit = {}
