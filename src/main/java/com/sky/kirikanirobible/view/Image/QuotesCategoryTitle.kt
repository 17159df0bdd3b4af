/*
 * Draws the header of one quote cell: the category name of the quote at the given index, bold,
 * black and centred on a full-width white column. The text comes from the shared category holder
 * when the composable runs. The font size comes from utils.fontsizefortoppar, the same size the
 * image-category cards use.
 */
package com.sky.kirikanirobible.view.Image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewmodel.api.Textquotescategory
import kotlin.jvm.internal.Ref

class QuotesCategoryTitle(private val textcategory: Ref.ObjectRef<Textquotescategory>,
                          private val index: Int): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth().background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A one-pixel right-and-down offset with zero blur draws a hard black copy of the text
            // behind it, which makes the bold glyphs look heavier.
            val offset = Offset(1.0f, 1.0f)
            // The index must lie inside the holder's quote list, or the list lookup throws when
            // this composes.
            Text(
                text = textcategory.element.quote[index].category_name,
                modifier = Modifier
                    .padding(5.dp, 0.dp, 5.dp, 0.dp)
                    ,
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = utils.fontsizefortoppar.sp,
                    shadow = Shadow(
                        color = Color.Black, blurRadius = 0f, offset = offset
                    )
                )
            )
        }
    }
}
