package com.sky.kirikanirobible.view.verseeditor

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.Entity.roomEntity.verse
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.R
import com.sky.kirikanirobible.view.ScreenshotBox
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.viewModel.Apiviewmodel_viewmodel.images_viewmodel
import com.sky.kirikanirobible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the caller's MutableState objects themselves, so any value written through them here is
 * seen by the caller too. context, textShareHandle and buttonClick are shared Ref holders, so each
 * use gets whatever their element holds at that moment.
 */
internal class ImageeditingpageAlertpopupContent (private val imagedownloaded: MutableState<Boolean>, private val screenshotState: ScreenshotState, private val imageIndex: MutableState<Int>, private val refresh: MutableState<Boolean>, private val imageUri: Uri, private val imageView: images_viewmodel, private val fontAlignCenter: MutableState<Int>, private val fontAlignLeft: MutableState<Int>, private val fontAlignRight: MutableState<Int>, private val verses: List<verse>, private val index: String, private val hide: MutableState<Boolean>, private val alertPopup: MutableState<Boolean>, private val `$dirty`: Int, private val context: Ref.ObjectRef<Context?>, private val `$dirty1`: Int, private val theme: MutableState<String>, private val slider: MutableState<Float>, private val sharePrefValue: MutableState<FontFamily>, private val sliderPosition: MutableState<Float>, private val letterSpace: MutableState<Int>, private val lineHeight: MutableState<Int>, private val bibleViewmodel: BibleViewModel, private val bookNum: String, private val numChapter: String, private val mainActivity: MainActivity, private val alertR: MutableState<Boolean>, private val coroutineScope: CoroutineScope, private val expand: MutableState<Boolean>, private val textShareHandle: Ref.ObjectRef<MutableState<Boolean>>, private val buttonClick: Ref.ObjectRef<MutableState<Boolean>>) {
    /**
     * Reads expand.value and imagedownloaded.value, so a change to either recomposes this content.
     * The operator form lets an instance be called like a composable lambda.
     */
    @Composable
    operator fun invoke () {
      // The button row sits outside ScreenshotBox, below it. The dismiss callback is remembered
      // against the expand state object, so it is rebuilt only when a different MutableState is
      // passed, not when expand.value flips.
      Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // The icon is picked from imagedownloaded on every recomposition: download while false,
        // check once true. It is kept in an IntRef so the icon content reads the value set here.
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
          // Both buttons take weight 1 and split the width left after the unweighted dropdown
          // column is measured, so each gets half of that remainder.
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
