/*
 * Draws the walk drawable as a padded icon tinted black while the shared click state is 1, which
 * ClickWalkAction sets. For any other value the icon is light gray, the opposite of
 * PitchIconContent.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.R
import kotlin.jvm.internal.Ref

internal class WalkIconContent(private val click:Ref.ObjectRef<MutableState<Int>>
):@Composable ()->Unit {

    @Composable override fun invoke(
    ):Unit {
        // Reading click here ties the tint to recomposition. After ClickResetAction sets 0, this
        // icon turns gray while the pitch icon turns black.
        return Icon(painter=painterResource(R.drawable.walk),contentDescription="",modifier=Modifier.padding(3.dp),
                tint=if (click.element.value==1) Color.Black else Color.LightGray
                   )
    }
}
