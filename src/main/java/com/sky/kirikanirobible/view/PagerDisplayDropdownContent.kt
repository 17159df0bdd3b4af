/*
 * Draws a book picker as an exposed dropdown. A button toggles the shared expanded flag, and the
 * menu under it lists books through DropdownMenuItems, which is handed the same book, index,
 * expanded and font holders. Button and menu colors follow the dark flag read from
 * utils.sharedHelper on each composition.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Only expanded is read directly here; the Ref-wrapped holders and temp are passed on to
 * ButtonContent and DropdownMenuItems unchanged.
 */
class PagerDisplayDropdownContent(
    private val mainActivity: MainActivity,
    private val expanded:MutableState<Boolean>,
    private val book:Ref.ObjectRef<MutableState<String>>,
    private val fonterFamily:Ref.ObjectRef<MutableState<FontFamily>>,
    private val allBooks:Ref.ObjectRef<List<Book>>,
    private val temp:ArrayList<Book>,
    private val bookIndex:Ref.ObjectRef<MutableState<Int>>,
) {
    /**
     * As an extension on ExposedDropdownMenuBoxScope, this can only be called inside an
     * ExposedDropdownMenuBox content block, which supplies ExposedDropdownMenu.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun ExposedDropdownMenuBoxScope.invoke() {
                // The background is light grey in dark mode, otherwise the color string stored
                // under utils.theme; parseColor throws if that stored string is not a valid color.
                Button(
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#b3b1b1" else utils.sharedHelper.getString(mainActivity, utils.theme))
                    )),
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .wrapContentWidth(),
                    onClick = {
                        expanded.value = expanded.value == false
                    }
                ) {
                    ButtonContent(book,fonterFamily)
                }
                // Dismissing, such as by tapping outside, only closes the menu and leaves book and
                // bookIndex as they were.
                ExposedDropdownMenu(
                    expanded =expanded.value,
                    onDismissRequest = {
                        expanded.value = false
                    },
                    modifier = Modifier.width(150.dp).border(2.dp,Color.White).background(if(utils.sharedHelper.getBoolean(mainActivity,utils.dark)) Color.Black else Color.White)
                ) {
                    DropdownMenuItems(allBooks, temp,book,bookIndex,expanded,fonterFamily,mainActivity)
                }
    }
}
