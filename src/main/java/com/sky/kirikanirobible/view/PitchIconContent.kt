/*
 * Draws the pitch drawable as a padded icon whose tint follows the shared click state. The icon is
 * black while click holds 0, which ClickResetAction sets, and light gray for any other value.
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

internal class PitchIconContent(private val click:Ref.ObjectRef<MutableState<Int>>
):@Composable ()->Unit {

    @Composable override fun invoke(
    ):Unit {
        // The state is read during composition, so any change to click recomposes this tint. For
        // example, after ClickWalkAction sets 1, this icon turns light gray.
        return Icon(painter=painterResource(R.drawable.pitch),contentDescription="",modifier=Modifier.padding(3.dp),
                tint=if (click.element.value==0) Color.Black else Color.LightGray
                    )
    }
}
