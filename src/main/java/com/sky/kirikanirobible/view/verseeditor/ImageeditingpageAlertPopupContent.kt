package com.sky.kirikanirobible.view.verseeditor

import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.view.utils.Companion.heightfortextquotes
import com.sky.kirikanirobible.view.utils.Companion.imageEditerbitmap
import com.sky.kirikanirobible.view.utils.Companion.position
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Draws the editor preview as layers in one Box: the background image, a dark overlay, the verse
 * text block for each alignment flag that matches, then an optional close icon. indexText must
 * parse to a valid index into versevalue, and bookNum and chapterNum must parse as Int, or
 * composition throws.
 */
@Composable
internal fun ImageeditingpageAlertPopupContent(
    imageIndex: MutableState<Int>,
    refresh: MutableState<Boolean>,
    uri: Uri?,
    imageview: images_viewmodel,
    fontAligncenter: MutableState<Int>,
    fontAlignleft: MutableState<Int>,
    fontAlignright: MutableState<Int>,
    versevalue: List<verse>,
    indexText: String,
    hide: MutableState<Boolean>,
    AlertPopup: MutableState<Boolean>,
    context: Ref.ObjectRef<Context>,
    themeColor: MutableState<String>,
    sliderAlpha: MutableState<Float>,
    fontFamilyState: MutableState<FontFamily>,
    sliderPosition: MutableState<Float>,
    letterSpace: MutableState<Int>,
    lineHeight: MutableState<Int>,
    bibleViewModel: BibleViewModel,
    bookNum: String,
    chapterNum: String
) {
    // Box children stack in declaration order, so the overlay, text and icon must stay after the
    // image to be drawn above it.
    Box(Modifier.wrapContentHeight().fillMaxWidth()) {

        // Index 0 shows the picked image from uri; other indices map to imageview.images[index - 1]
        if (imageIndex.value == 0) {

            // Both refresh branches draw the same thing. Reading refresh.value here subscribes
            // this composable to it, so the click handlers that flip refresh force a
            // recomposition.
            when (refresh.value) {
                false -> {
                    // imageEditerbitmap is shared state outside this composable. The uri is
                    // decoded only while it is null, so after the first decode every recomposition
                    // reuses the cached bitmap. If it is null and uri is null too, no image is
                    // drawn.
                    when (imageEditerbitmap) {
                        null -> {

                            uri?.let {


                                // Below SDK 32 the older MediaStore getBitmap path is used. From
                                // 32 on, ImageDecoder reads the same content uri through the
                                // resolver.
                                imageEditerbitmap = if (Build.VERSION.SDK_INT < 32) {
                                    MediaStore.Images.Media.getBitmap(
                                        context.element.contentResolver, it
                                    )
                                } else {
                                    val source = ImageDecoder.createSource(
                                        context.element.contentResolver,
                                        it
                                    )
                                    ImageDecoder.decodeBitmap(source)
                                }


                                imageEditerbitmap?.let { it1 ->
                                    Image(
                                        bitmap = it1.asImageBitmap(),
                                        contentDescription = null,
                                        contentScale = ContentScale.FillBounds,
                                        modifier = Modifier
                                            .clickable { refresh.value = !refresh.value }
                                            .fillMaxWidth()
                                            .height(height = heightfortextquotes.dp)
                                    )
                                }
                            }


                        }
                        else -> {
                            // Tapping the cached image runs an empty handler, so it does not
                            // toggle refresh.
                            imageEditerbitmap?.let { it1 ->
                                Image(
                                    bitmap = it1.asImageBitmap(),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds,
                                    modifier = Modifier
                                        .clickable { }
                                        .fillMaxWidth()
                                        .height(height = heightfortextquotes.dp)
                                )
                            }
                        }
                    }
                }
                true -> {
                    when (imageEditerbitmap) {
                        null -> {

                            uri?.let {


                                imageEditerbitmap = if (Build.VERSION.SDK_INT < 32) {
                                    MediaStore.Images.Media.getBitmap(
                                        context.element.contentResolver, it
                                    )
                                } else {
                                    val source = ImageDecoder.createSource(
                                        context.element.contentResolver,
                                        it
                                    )
                                    ImageDecoder.decodeBitmap(source)
                                }

                                imageEditerbitmap?.let { it1 ->
                                    Image(
                                        bitmap = it1.asImageBitmap(),
                                        contentDescription = null,
                                        contentScale = ContentScale.FillBounds,
                                        modifier = Modifier
                                            .clickable { refresh.value = !refresh.value }
                                            .fillMaxWidth()
                                            .height(height = heightfortextquotes.dp)
                                    )
                                }
                            }

                        }
                        else -> {
                            imageEditerbitmap?.let { it1 ->
                                Image(
                                    bitmap = it1.asImageBitmap(),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds,
                                    modifier = Modifier
                                        .clickable { }
                                        .fillMaxWidth()
                                        .height(height = heightfortextquotes.dp)
                                )
                            }
                        }
                    }
                }
            }

        }
        else {
            // When position is 0, the bitmap is fetched again from the selected URL on every
            // recomposition, overwriting the shared imageEditerbitmap. For any other position,
            // whatever bitmap is already stored is shown unchanged.
            if (position == 0) {

                when (refresh.value) {

                    false -> {
                        println("urlbitmap" + imageEditerbitmap)

                        // imageIndex is offset by one because index 0 means the picked uri. For
                        // example, imageIndex 3 reads images[2]. imageIndex must be in
                        // 1..images.size here.
                        imageEditerbitmap = getBitmapFromURL1(
                            imageview.images[imageIndex.value - 1].image_url
                        )


                        // If the fetch left the shared bitmap null, nothing is drawn and the text
                        // layers sit on an empty box.
                        imageEditerbitmap?.let { it1 ->
                            Image(
                                bitmap = it1.asImageBitmap(),
                                contentDescription = null,
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .clickable { refresh.value = !refresh.value }
                                    .fillMaxWidth()
                                    .height(height = heightfortextquotes.dp)
                            )
                        }

                    }
                    true -> {

                        imageEditerbitmap = getBitmapFromURL1(
                            imageview.images[imageIndex.value - 1].image_url
                        )

                        imageEditerbitmap?.let { it1 ->
                            Image(
                                bitmap = it1.asImageBitmap(),
                                contentDescription = null,
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .clickable { refresh.value = !refresh.value }
                                    .fillMaxWidth()
                                    .height(height = heightfortextquotes.dp)
                            )
                        }

                    }
                }
            }
            else {

                // No decode or fetch happens on this path, so it depends on imageEditerbitmap
                // having been set earlier.
                when (refresh.value) {

                    false -> {

                        imageEditerbitmap?.let { it1 ->
                            Image(
                                bitmap = it1.asImageBitmap(),
                                contentDescription = null,
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .clickable { refresh.value = !refresh.value }
                                    .fillMaxWidth()
                                    .height(height = heightfortextquotes.dp)
                            )
                        }

                    }
                    true -> {

                        imageEditerbitmap?.let { it1 ->
                            Image(
                                bitmap = it1.asImageBitmap(),
                                contentDescription = null,
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .clickable { refresh.value = !refresh.value }
                                    .fillMaxWidth()
                                    .height(height = heightfortextquotes.dp)
                            )
                        }

                    }
                }

            }
        }

        // This is a black card at 0.6 alpha, sized like the image, which dims the picture under
        // the text. It has no content of its own.
        Card(
            modifier = Modifier
                .height(height = heightfortextquotes.dp)
                .fillMaxWidth()
                .alpha(0.6f),
            backgroundColor = Color.Black
        ) {


        }


        // Each alignment flag has its own sentinel: center is -1, left is 0 and right is 1. They
        // are checked independently, so if more than one matches, the blocks overlap, with later
        // ones on top. If none matches, no verse text is shown.
        if (fontAligncenter.value == -1) {

            // The text block has a fixed height of 300 dp and is centred in the Box whatever the
            // image height.
            Box( Modifier.height(300.dp).align(Alignment.Center)) {

                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // parseColor throws IllegalArgumentException when themeColor is not a form it
                    // accepts, such as "#RRGGBB", "#AARRGGBB" or a supported colour name. fontSize
                    // truncates the slider value, so 18.7 becomes 18 sp.
                    Text(
                        text = versevalue[indexText.toInt()].content,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 20.dp, end = 20.dp)
                            .alpha(sliderAlpha.value),
                        color = Color(
                            android.graphics.Color.parseColor(
                                themeColor.value
                            )
                        ),
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fontFamilyState.value,
                        letterSpacing = letterSpace.value.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = lineHeight.value.sp
                    )


                    // The chapter is shown one higher than chapterNum, so "4" is displayed as 5.
                    // The book name is looked up by bookNum as an Int.
                    Text(
                        text = "- " + bibleViewModel.getBookname(bookNum.toInt()) + " " + (chapterNum.toInt()+1),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 20.dp, end = 7.dp)
                            .alpha(sliderAlpha.value),
                        color = Color(
                            android.graphics.Color.parseColor(
                                themeColor.value
                            )
                        ),
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fontFamilyState.value,
                        letterSpacing = letterSpace.value.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = lineHeight.value.sp
                    )

                }

            }

        }


        if (fontAlignleft.value == 0) {

            Box( Modifier.height(300.dp).align(Alignment.Center)) {
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    // The Column centres each Text horizontally, so TextAlign.Left only affects
                    // how the lines wrap inside the text's own width.
                    Text(
                        text = versevalue[indexText.toInt()].content,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 20.dp, end = 20.dp)
                            .alpha(sliderAlpha.value),
                        color = Color(
                            android.graphics.Color.parseColor(
                                themeColor.value
                            )
                        ),
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fontFamilyState.value,
                        letterSpacing = letterSpace.value.sp,
                        textAlign = TextAlign.Left,
                        lineHeight = lineHeight.value.sp
                    )


                    Text(
                        text = "- " + bibleViewModel.getBookname(bookNum.toInt()) + " " + (chapterNum.toInt()+1),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 20.dp, end = 7.dp)
                            .alpha(sliderAlpha.value),
                        color = Color(
                            android.graphics.Color.parseColor(
                                themeColor.value
                            )
                        ),
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fontFamilyState.value,
                        letterSpacing = letterSpace.value.sp,
                        textAlign = TextAlign.Left,
                        lineHeight = lineHeight.value.sp
                    )

                }

            }

        }


        if (fontAlignright.value == 1) {

            Box( Modifier.height(300.dp).align(Alignment.Center)) {
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // As with left alignment, TextAlign.Right applies within the centred text
                    // width, not to the whole Box.
                    Text(
                        text = versevalue[indexText.toInt()].content,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 20.dp, end = 20.dp)
                            .alpha(sliderAlpha.value),
                        color = Color(
                            android.graphics.Color.parseColor(
                                themeColor.value
                            )
                        ),
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fontFamilyState.value,
                        letterSpacing = letterSpace.value.sp,
                        textAlign = TextAlign.Right,
                        lineHeight = lineHeight.value.sp
                    )


                    Text(
                        text = "- " + bibleViewModel.getBookname(bookNum.toInt()) + " " + (chapterNum.toInt()+1),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 20.dp, end = 7.dp)
                            .alpha(sliderAlpha.value),
                        color = Color(
                            android.graphics.Color.parseColor(
                                themeColor.value
                            )
                        ),
                        fontSize = sliderPosition.value.toInt().sp,
                        fontFamily = fontFamilyState.value,
                        letterSpacing = letterSpace.value.sp,
                        textAlign = TextAlign.Right,
                        lineHeight = lineHeight.value.sp
                    )

                }

            }

        }


        // This index runs even when no alignment flag matches, so an invalid indexText throws here
        // too.
        println("textquotes" + versevalue[indexText.toInt()].content)

        // The close icon is drawn only while hide is true. Being last, it sits above every other
        // layer.
        if (hide.value) {
            // The drawable is rotated 45 degrees. Because clickable comes after padding, the 10 dp
            // padding is not part of the tap area. A tap closes the popup through AlertPopup.
            Icon(
                painter = painterResource(id = R.drawable.close),
                contentDescription = "",
                modifier = Modifier
                    .rotate(45f)
                    .align(alignment = Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
                    .clickable { AlertPopup.value = false },

                tint = Color.White
            )
        }
    }

}
