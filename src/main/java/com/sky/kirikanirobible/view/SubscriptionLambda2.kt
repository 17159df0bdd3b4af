/*
 * Row-scoped composable content showing "Buy", sized at utils.size13 converted to sp so it follows
 * the user's font scale.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val SubscriptionLambda2: @Composable RowScope.() -> Unit = {
    Text("Buy", fontSize = utils.size13.sp)
}
