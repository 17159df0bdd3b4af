/*
 * Draws a verse-card preview and wraps it in a popup layout with buttons below it. The first
 * composable layers four things in one Box: a background bitmap, a translucent black card, the
 * verse with a book-and-chapter caption styled from caller-owned state, and an optional close
 * icon. The background comes from the shared utils field imageEditerbitmap. For index 0 it is
 * decoded from the picked uri once and then reused. For other indices it is fetched by URL when
 * position is 0, and otherwise the cached copy is reused. Tapping the image flips refresh, and
 * reading that state makes the preview compose again. The class below holds every piece of state
 * as a constructor field and passes it to helpers for the screenshot box, the two icon buttons and
 * the dropdown menu.
 */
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
import androidx.compose.foundation.layout.Row
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.runtime.remember
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ScreenshotBox
import com.sky.kirikanirobible.view.ScreenshotState
import kotlinx.coroutines.CoroutineScope

/**
 * Every MutableState parameter is owned by the caller. This composable reads most of them and
 * writes only refresh (on an image tap) and AlertPopup (on the close icon), so any other change
 * must come from the caller's controls.
 */
@Composable
internal fun ImageeditingpagePreview(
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
    // Box draws its children in order, with later ones on top. So the image comes first, the
    // 0.6-alpha black card dims it, the text blocks sit above the card, and the close icon is
    // drawn last so it stays tappable over everything.
    Box(Modifier.wrapContentHeight().fillMaxWidth()) {

        // Index 0 shows the picked image from uri; other indices map to imageview.images[index - 1]
        if (imageIndex.value == 0) {

            // The arms of this when draw the same thing. Reading refresh.value here subscribes
            // this composable to it, so a tap that flips the flag makes the block run again and
            // pick up the current imageEditerbitmap.
            when (refresh.value) {
                false -> {
                    // imageEditerbitmap is a companion field shared through utils, not local
                    // state. Decoding happens only while it is null; once set, later passes take
                    // the else arm until other code clears the field.
                    when (imageEditerbitmap) {
                        null -> {

                            // With a null uri nothing is decoded and no image is drawn, so the
                            // dark card and the text appear over an empty slot.
                            uri?.let {


                                // SDK_INT below S_V2 (API 32) takes
                                // MediaStore.Images.Media.getBitmap; 32 and above build an
                                // ImageDecoder source. Both read through context.element's content
                                // resolver, so context must hold a live Context before this
                                // composes.
                                imageEditerbitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                                    MediaStore.Images.Media.getBitmap(
                                        context.element.contentResolver, it
                                    )
                                } else {
                                    // ImageDecoder.decodeBitmap reads the whole image
                                    // synchronously while this composable runs. A uri the resolver
                                    // cannot open throws from here.
                                    val source = ImageDecoder.createSource(
                                        context.element.contentResolver,
                                        it
                                    )
                                    ImageDecoder.decodeBitmap(source)
                                }


                                // The image is stretched with FillBounds to the full width and a
                                // height of heightfortextquotes dp, so its aspect ratio is not
                                // kept. A tap flips refresh.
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
                            // The cached bitmap is drawn without decoding again. Its clickable
                            // lambda is empty, so tapping here leaves refresh as it is.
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
                // This arm draws exactly what the false arm draws. Each value of refresh decodes
                // only while the cache is null and reuses the cache afterwards.
                true -> {
                    when (imageEditerbitmap) {
                        null -> {

                            uri?.let {


                                imageEditerbitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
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
            // position comes from the utils companion. When it is 0, the bitmap is fetched again
            // from the selected image's URL on every pass through this branch, overwriting the
            // cache. Any other value skips the fetch and shows whatever imageEditerbitmap already
            // holds.
            if (position == 0) {

                when (refresh.value) {

                    false -> {
                        // Logs the cached bitmap as it was before the overwrite below, so the log
                        // shows the previous image, not the one about to be fetched.
                        println("urlbitmap" + imageEditerbitmap)

                        // imageIndex is one-based into the list, because 0 is reserved for the uri
                        // image. For example, imageIndex 3 reads images[2].image_url. An
                        // imageIndex greater than images.size throws IndexOutOfBoundsException.
                        imageEditerbitmap = getBitmapFromURL1(
                            imageview.images[imageIndex.value - 1].image_url
                        )


                        // If the fetch leaves imageEditerbitmap null, ?.let skips the Image and
                        // the slot stays empty under the dark card.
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
                    // Same fetch-and-draw steps as the false arm. Flipping refresh by tapping
                    // therefore fetches the URL again while position is 0.
                    true -> {

                        // The URL is resolved the same way as in the false arm, so both refresh
                        // values show the same selected image.
                        imageEditerbitmap = getBitmapFromURL1(
                            imageview.images[imageIndex.value - 1].image_url
                        )

                        // Unlike the uri branch, a tap here always flips refresh, which triggers
                        // the fetch again on the next pass.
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

                // No fetch and no decode happen in this branch. The picture is whatever an earlier
                // uri decode or URL fetch left in imageEditerbitmap, and if that is null, nothing
                // is drawn.
                when (refresh.value) {

                    false -> {

                        // Same stretched full-width image at heightfortextquotes dp. A tap only
                        // flips refresh, which draws the same cached bitmap again.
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
                    // Mirrors the false arm, so the shown image does not depend on refresh while
                    // position is non-zero.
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

        // The empty black Card has the same height as the image and an alpha of 0.6, so it tints
        // the background and keeps the light theme text readable on bright pictures.
        Card(
            modifier = Modifier
                .height(height = heightfortextquotes.dp)
                .fillMaxWidth()
                .alpha(0.6f),
            backgroundColor = Color.Black
        ) {


        }


        // Each alignment flag has its own sentinel: center is -1, left is 0 and right is 1. The
        // three checks are independent, so every flag that matches its value adds its own text
        // block, and these blocks overlap in the same centered 300 dp box.
        if (fontAligncenter.value == -1) {

            // The text area is fixed at 300 dp and centered in the outer Box, whatever
            // heightfortextquotes is. The Column fills it and centers the verse and caption
            // vertically.
            Box( Modifier.height(300.dp).align(Alignment.Center)) {

                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // indexText is parsed with toInt, so non-numeric text throws
                    // NumberFormatException, and the result must be a valid index into versevalue.
                    // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException on anything it cannot parse. sliderPosition is cut
                    // to an Int before it becomes sp, so 18.7 gives 18 sp.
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


                    // The caption is "- " followed by the book name from getBookname and the
                    // chapter plus one, because chapterNum is zero-based here. For example,
                    // chapterNum "4" shows chapter 5. bookNum and chapterNum must both parse as
                    // Int.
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


        // The left variant differs from the centered one only in TextAlign.Left. The Column still
        // centers each Text horizontally, so the alignment shows on wrapped lines inside the
        // text's own width.
        if (fontAlignleft.value == 0) {

            Box( Modifier.height(300.dp).align(Alignment.Center)) {
                // Same fixed 300 dp centered box and vertical centering as the centered variant,
                // so switching alignment does not move the block vertically.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    // Uses the same state-driven style as the centered verse: color from
                    // themeColor, size from sliderPosition, alpha from sliderAlpha, and letter
                    // spacing and line height from their states. Only the text alignment changes.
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


                    // Same book-and-chapter caption, with the chapter shown one above chapterNum,
                    // left-aligned within its line box.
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


        // The right variant, chosen by fontAlignright equal to 1. Apart from TextAlign.Right, its
        // layout matches the other two.
        if (fontAlignright.value == 1) {

            Box( Modifier.height(300.dp).align(Alignment.Center)) {
                // As in the other variants, the Column centers its children, and TextAlign.Right
                // affects only how lines break and align inside each Text.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The verse text here uses the same padding of 20 dp on each side and the same
                    // state-driven style as the other variants.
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


                    // The caption keeps a 7 dp end padding against a 20 dp start padding, the same
                    // as in the other variants.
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


        // This line runs on every composition, even when no alignment block is drawn. So an
        // invalid indexText or an index out of range throws here no matter which alignment flags
        // are set.
        println("textquotes" + versevalue[indexText.toInt()].content)

        // The close icon is drawn only while hide is true. It is the close drawable turned 45
        // degrees and pinned to the top-end corner with 10 dp of padding. A tap sets AlertPopup to
        // false in the caller's state.
        if (hide.value) {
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

/**
 * Every dependency arrives as a private constructor field, so a caller builds one instance with
 * all the shared states and then calls it like a composable. The fields are not transformed here;
 * each is passed unchanged to the alertpopup helpers that build the screenshot content, click
 * handlers, icons and menu.
 */
internal class ImageeditingpageAlertpopupContent (private val imagedownloaded: MutableState<Boolean>, private val screenshotState: ScreenshotState, private val imageIndex: MutableState<Int>, private val refresh: MutableState<Boolean>, private val imageUri: Uri, private val imageView: images_viewmodel, private val fontAlignCenter: MutableState<Int>, private val fontAlignLeft: MutableState<Int>, private val fontAlignRight: MutableState<Int>, private val verses: List<verse>, private val index: String, private val hide: MutableState<Boolean>, private val alertPopup: MutableState<Boolean>, private val `$dirty`: Int, private val context: Ref.ObjectRef<Context?>, private val `$dirty1`: Int, private val theme: MutableState<String>, private val slider: MutableState<Float>, private val sharePrefValue: MutableState<FontFamily>, private val sliderPosition: MutableState<Float>, private val letterSpace: MutableState<Int>, private val lineHeight: MutableState<Int>, private val bibleViewmodel: BibleViewModel, private val bookNum: String, private val numChapter: String, private val mainActivity: MainActivity, private val alertR: MutableState<Boolean>, private val coroutineScope: CoroutineScope, private val expand: MutableState<Boolean>, private val textShareHandle: Ref.ObjectRef<MutableState<Boolean>>, private val buttonClick: Ref.ObjectRef<MutableState<Boolean>>) {
    /**
     * As an operator invoke, instance() renders the popup inside the caller's composition. The
     * dropdown's dismiss handler is wrapped in remember keyed on expand, so the same handler
     * object is reused until a different expand state is passed in.
     */
    @Composable
    operator fun invoke () {
      // SpaceEvenly stacks the screenshot box above the button row. The buttons live outside
      // ScreenshotBox, so whatever screenshotState records comes only from the content lambda
      // built from the preview state.
      Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // The resource id is held in an IntRef and recomputed on every composition from
        // imagedownloaded. The icon lambda built by alertpopupDownloadIcon receives this same
        // holder, so the icon follows the flag each time the popup composes.
        val drawable: Ref.IntRef = Ref.IntRef()
        // Check download status to change icon
        drawable.element = if (!imagedownloaded.value) R.drawable.download else R.drawable.check
        // Custom composable to hold the screenshot
        ScreenshotBox(
          modifier = Modifier,
          screenshotState = screenshotState,
          content = alertpopupScreenshotContent(
            imageIndex = imageIndex,
            refresh = refresh,
            imageUri = imageUri,
            imageView = imageView,
            fontAlignCenter = fontAlignCenter,
            fontAlignLeft = fontAlignLeft,
            fontAlignRight = fontAlignRight,
            verses = verses,
            index = index,
            hide = hide,
            alertPopup = alertPopup,
            `$dirty` = `$dirty`,
            context = context,
            `$dirty1` = `$dirty1`,
            theme = theme,
            slider = slider,
            sharePrefValue = sharePrefValue,
            sliderPosition = sliderPosition,
            letterSpace = letterSpace,
            lineHeight = lineHeight,
            bibleViewmodel = bibleViewmodel,
            bookNum = bookNum,
            numChapter = numChapter
          )
        )
        // Row for buttons at the bottom
        Row(
          Modifier.padding(7.dp).fillMaxWidth(),
          horizontalArrangement = Arrangement.SpaceEvenly,
          verticalAlignment = Alignment.Top
        ) {
          // IconButton showing the download/check icon
          IconButton(
            onClick = alertpopupIconButtonClick(
              hide = hide,
              mainActivity = mainActivity,
              alertR = alertR,
              context = context,
              coroutineScope = coroutineScope,
              screenshotState = screenshotState
            ),
            modifier = Modifier.weight(1.0f),
            content = alertpopupDownloadIcon(drawable = drawable)
          )
          // Both icon buttons use weight 1, so they split the row's leftover width equally, while
          // the menu column takes only its own width at the end. Both click handlers get the same
          // hide, coroutineScope, screenshotState and mainActivity.
          IconButton(
            onClick = alertpopupShareClick(
              hide = hide,
              coroutineScope = coroutineScope,
              screenshotState = screenshotState,
              mainActivity = mainActivity
            ),
            modifier = Modifier.weight(1.0f),
            content = alertpopupShareIcon()
          )
          // Column holding the dropdown menu
          Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
          ) {
            // DropdownMenu shown while expand is true
            DropdownMenu(
              expanded = expand.value,
              onDismissRequest = remember(expand) { alertpopupDismissRequest(expand) },
              content = alertpopupMenuContent(
                textShareHandle = textShareHandle,
                buttonClick = buttonClick,
                verses = verses,
                index = index,
                mainActivity = mainActivity,
                coroutineScope = coroutineScope,
                screenshotState = screenshotState
              )
            )
          }
        }
      }
    }
  }
