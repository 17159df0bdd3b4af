/*
 * Renders one quote row in a lazy list as two stacked cards: a content card on top and a light
 * gray action bar below with three icon buttons. The constructor holds the screen's state and view
 * models, and invoke takes only a row index, so all rows rendered by one instance share the same
 * MutableState objects. The third button records the row index and raises the alerter flag, which
 * makes the dialog compose under that row alone. The second button copies the quote to the
 * clipboard.
 */
package com.sky.kirikanirobible.view.image

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.sky.kirikanirobible.Entity.roomEntity.textfavourite
import com.sky.kirikanirobible.MainActivity
import com.sky.kirikanirobible.view.ScreenshotState
import com.sky.kirikanirobible.view.TextQuotes.setSelectedIndex
import com.sky.kirikanirobible.view.utils
import com.sky.kirikanirobible.viewmodel.api.Textquotes_viewmodel
import com.sky.kirikanirobible.viewmodel.textFavouriteviewmodel
import kotlinx.coroutines.CoroutineScope

/**
 * Every constructor value is shared by all rows. getalldata and tempArray are looked up by the row
 * index passed to invoke, so that index must be within getalldata for the copy button to work.
 */
class TextquotesItem(
    private val alerter: MutableState<Boolean>,
    private val selectedindex: MutableState<Int>,
    private val textquoteditor: Textquotes_viewmodel,
    private val mainActivity: MainActivity,
    private val expand: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val tempArray: SnapshotStateList<utils.Companion.verse>,
    private val screenshotState: ScreenshotState,
    private val buttonclick: MutableState<Boolean>,
    private val buttonHider: MutableState<Boolean>,
    private val textsharehandle:MutableState<Boolean>,
    private val mMediaPlayer: MediaPlayer,
    private val alertr: MutableState<Boolean> ,
    private val getalldata: List<textfavourite>,
    private val bitmapDelegate: MutableState<Bitmap?>,
    private val navController: NavController,
    private val favouriteviewmodel:textFavouriteviewmodel ,
    private val clipboardManager: ClipboardManager
) {
    /**
     * Declared as an operator so the instance can be called like a composable function from a
     * LazyColumn items block.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Pager state that starts on page index. It is read only when copying, where currentPage +
        // 1 becomes the 1-based number after the author; for example, row 0 yields " :1".
        val textindex= rememberPagerState(index)
        // The top card rounds only its top corners and takes its height from
        // utils.heightfortextquotes. The 50dp bottom card supplies the rounded bottom corners, so
        // the two cards read as one tile.
        Card(
            modifier = Modifier
                .height(utils.heightfortextquotes.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 5.dp),
            shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            content = TextquotesCardContent(
                selectedindex = selectedindex,
                index = index,
                mMediaPlayer = mMediaPlayer,
                versearray = tempArray,
                getalldata=getalldata
            )

        )
        // Composed only for the row whose dialog is open.
        if (alerter.value && com.sky.kirikanirobible.view.TextQuotes.selectedIndex == index) alerter(
            alerter = alerter,
            selectedindex = selectedindex,
            index = index,
            textquoteditor = textquoteditor,
            mainActivity = mainActivity,
            expand = expand,
            coroutineScope = coroutineScope,
            bitmap = bitmapDelegate.value,
            tempArray = tempArray,
            screenshotState = screenshotState,
            buttonclick =buttonclick,
            buttonHider = buttonHider,
            textsharehandle = textsharehandle,
            mMediaPlayer = mMediaPlayer,
            alertr = alertr,
            getalldata =getalldata
        )
        Card(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp),
            shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp),
        ) {
            Row(
                modifier = Modifier
                    .background(Color.LightGray)
                    .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The click handler is an object built with this row's index, the favourites list
                // and the navigation controller, rather than a lambda.
                IconButton(onClick = TextquotesFirstAction(
                    getalldata =getalldata ,
                    navController =navController ,
                    index = index,
                    favouriteviewmodel =favouriteviewmodel ,
                    mainActivity = mainActivity
                )){
                   FavouriteScreenbutton1()
                }
                Spacer(modifier = Modifier.padding(start = 10.dp))

                // The copied text is the quote, a space, the author, then " :" and the page
                // number; a Toast confirms the copy.
                IconButton(onClick = {
                    var cliptext1=getalldata[index].text + " "+getalldata[index].author + " :" + (textindex.currentPage + 1)
                    clipboardManager.setText(AnnotatedString(cliptext1))
                    Toast.makeText(mainActivity, "Text copied ", Toast.LENGTH_SHORT).show()
                }){
                    FavouriteScreenbutton2()
                }
                Spacer(modifier = Modifier.padding(start = 10.dp))

                // The index must be set before alerter turns true, because the dialog condition
                // above compares the shared selected index with each row's index on recomposition.
                // Turning on only the flag would open no row's dialog, or a stale one.
                IconButton(onClick = {
                    setSelectedIndex(index)
                    alerter.value = true
                }){
                    FavouriteScreenbutton3()
                }
            }
        }
    }
}
