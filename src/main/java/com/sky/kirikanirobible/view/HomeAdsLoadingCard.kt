/*
 * Holds a composable lambda that draws a rounded card with the bible drawable above the centered
 * black text "Ads Breaking". Each time the lambda composes, it builds a Coil ImageLoader whose
 * decoder is chosen by the device's API level. The image request for the drawable is then loaded
 * through that loader by rememberAsyncImagePainter. HomeComposables reads this value when it sets
 * up adsLoadingCard.
 */
package com.sky.kirikanirobible.view

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.sky.kirikanirobible.R

/**
 * The object only carries content, and content is a var, so code that reads it gets whichever
 * lambda is assigned at the time it reads.
 */
internal object HomeAdsLoadingCard {
  var content: @Composable() () -> Unit = {
      val context = LocalContext.current
      /*ImageDecoder is used from API 28, GifDecoder on older versions*/
      val imageLoader = ImageLoader.Builder(context).components {
          // Build.VERSION_CODES.P is API 28, the level from which the platform provides
          // android.graphics.ImageDecoder that ImageDecoderDecoder relies on, so older devices
          // never reach that class.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              add(ImageDecoderDecoder.Factory())
          } else {
              add(GifDecoder.Factory())
          }
      }.build()
      Card(
          modifier = Modifier.wrapContentSize(),
          shape = RoundedCornerShape(15.dp)
      ) { //content of Card
          /*creating the column*/
          Column(
              modifier = Modifier.wrapContentSize(),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.CenterHorizontally
          ) {
                /*the image*/
                            Image(
                                painter = rememberAsyncImagePainter(ImageRequest.Builder(context)
                                    .data(R.drawable.bible).build(), imageLoader),
                                contentDescription = null,
                                Modifier
                                    .size(90.dp)
                                    .padding(top = 10.dp)
                            )

                /*the text*/
                Text(
                    "Ads Breaking",
                    Modifier.padding(10.dp),
                    Color.Black,
                    textAlign = TextAlign.Center
                )
            }
      }
  }

}
