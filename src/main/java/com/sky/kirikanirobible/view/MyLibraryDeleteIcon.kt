package com.sky.kirikanirobible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.R
import kotlin.jvm.internal.Ref

/**
 * Holds refs rather than values, so the colour list and index are read when the icon draws.
 */
class MyLibraryDeleteIcon(
    private val colorList: Ref.ObjectRef<List<Color>>,
    private val colorIndex: Ref.IntRef
) {
    @Composable
    operator fun invoke() {
        val painter = painterResource(R.drawable.ic_baseline_delete_24)
        // Uses the same colour entry as the card background; colorIndex.element must be a valid index
        // into colorList or this throws.
        Icon(painter = painter, "", modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp), tint = colorList.element[colorIndex.element])
    }
}
