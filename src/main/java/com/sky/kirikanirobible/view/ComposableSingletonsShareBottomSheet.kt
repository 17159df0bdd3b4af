package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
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
        composableLambdaInstance(-1182430396, false, ShareBottomSheetLambda1) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-193315923, false, ShareBottomSheetLambda3) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1881169018, false, ShareBottomSheetLambda4) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-712433681, false, ShareBottomSheetLambda5) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(953440014, false, ShareBottomSheetLambda6) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1445214513, false, ShareBottomSheetLambda7) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda7: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1259535078, false, ShareBottomSheetLambda8) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda8: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-71919134, false, ShareBottomSheetLambda9) as Function2<Composer, Int, Unit>
    internal val lambda9: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1142789604, false, ShareBottomSheetLambda10) as Function2<Composer, Int, Unit>
    internal val lambda10: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1982696135, false, ShareBottomSheetLambda2) as Function2<Composer, Int, Unit>
}
