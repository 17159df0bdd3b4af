package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The unchecked cast picks the function arity the caller needs. RowScope content is typed as three
 * arguments (receiver, Composer, change flags) and plain content as two.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsShareBottomSheet {
    /**
     * Each instance is built once and shared by every composition. The integer is its group key,
     * so keys must stay distinct. Field numbers do not follow block numbers: lambda2 wraps Lambda3
     * and lambda10 wraps Lambda2.
     */
    internal val lambda1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1182430396, false, ShareBottomSheetLambda1).typed()
    internal val lambda2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-193315923, false, ShareBottomSheetLambda3).typed()
    internal val lambda3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1881169018, false, ShareBottomSheetLambda4).typed()
    internal val lambda4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-712433681, false, ShareBottomSheetLambda5).typed()
    internal val lambda5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(953440014, false, ShareBottomSheetLambda6).typed()
    internal val lambda6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1445214513, false, ShareBottomSheetLambda7).typed()
    internal val lambda7: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1259535078, false, ShareBottomSheetLambda8).typed()
    internal val lambda8: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-71919134, false, ShareBottomSheetLambda9) as Function2<Composer, Int, Unit>
    internal val lambda9: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1142789604, false, ShareBottomSheetLambda10) as Function2<Composer, Int, Unit>
    internal val lambda10: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1982696135, false, ShareBottomSheetLambda2) as Function2<Composer, Int, Unit>
}

// The blocks the fields above wrap that have no file of their own (7, 8 and 9 have): the pager
// arrows, Close, Share and More labels of ShareBottomSheet, and two empty contents.
internal val ShareBottomSheetLambda1: @Composable RowScope.() -> Unit = { Text("<") }
internal val ShareBottomSheetLambda3: @Composable RowScope.() -> Unit = { Text(">") }
internal val ShareBottomSheetLambda4: @Composable RowScope.() -> Unit = { Text("Close") }
internal val ShareBottomSheetLambda5: @Composable RowScope.() -> Unit = { Text("Share") }
internal val ShareBottomSheetLambda6: @Composable RowScope.() -> Unit = { Text("More") }
internal val ShareBottomSheetLambda2: @Composable () -> Unit = {}
internal val ShareBottomSheetLambda10: @Composable () -> Unit = {}
