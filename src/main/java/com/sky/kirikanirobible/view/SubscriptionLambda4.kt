/*
 * Row-scoped composable content showing "Watch Rewarded Ads" in white, overriding the theme's text
 * color, at utils.size18 converted to sp.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val SubscriptionLambda4: @Composable RowScope.() -> Unit = {
    Text("Watch Rewarded Ads", color = Color.White, fontSize = utils.size18.sp)
}
