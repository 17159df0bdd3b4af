package com.sky.kirikanirobible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.sky.kirikanirobible.Entity.roomEntity.Book
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Content of the book dropdown box: a [Button] that displays the currently selected book name,
 * followed by the dropdown menu itself.
 *
 * ### Parameters
 * - [mainActivity]: The hosting [MainActivity] instance
 * - [expanded]: The mutable state that tracks whether the dropdown is expanded
 * - [book]: The mutable state holding the currently selected book name
 * - [fontFamily]: The mutable state holding the currently selected font family
 * - [allBooks]: The full list of available books
 * - [temp]: A working [ArrayList] of books handed on to the dropdown items
 * - [oldBookIndex]: The mutable state tracking the index of the currently selected book
 *
 * ### Usage
 * Renders the dropdown trigger button inside an [ExposedDropdownMenuBoxScope].
 * Also renders the [ExposedDropdownMenuBoxScope.ExposedDropdownMenu] content.
 *
 * ### Design
 * - The button background is the theme colour, or a light grey in dark mode
 * - The dropdown menu has a fixed width and a white 2dp border
 * - The menu background adapts to dark or light mode
 */
@OptIn(ExperimentalMaterialApi::class)
internal class PagerDropdownContent(
    private val mainActivity: MainActivity,
    private val expanded: MutableState<Boolean>,
    private val book: Ref.ObjectRef<MutableState<String>>,
    private val fontFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    private val allBooks: Ref.ObjectRef<List<Book>>,
    private val temp: ArrayList<Book>,
    private val oldBookIndex: Ref.ObjectRef<MutableState<Int>>,
) {
    /**
     * The menu box scope is passed in as a parameter so that ExposedDropdownMenu, which is only
     * callable on that scope, can be rendered here after the button.
     */
    @Composable
    operator fun invoke(
        menuBoxScope: ExposedDropdownMenuBoxScope,
    ) {
        // In dark mode the stored theme is ignored and the fixed grey is used. Otherwise the
        // stored theme string must be a colour that parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        val tint = android.graphics.Color.parseColor(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark,)) "#b3b1b1" else utils.sharedHelper.getString(mainActivity,utils.theme))
        // The click handler is remembered against the expanded state object. The same
        // ExpandDropdown instance is reused across recompositions until a different state object
        // is passed in.
        Button(
            modifier = Modifier
                .wrapContentWidth()
                .padding(
                    start = 0.dp,
                    top = 15.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                ),
            onClick = remember(expanded) { ExpandDropdown(expanded) },
            content = { ButtonLabelContent(book, fontFamily)(this) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(tint)
            )
        )
        // Reading expanded.value here makes the menu recompose whenever the button or dismiss
        // handler toggles it. The dark flag is read again on every composition, so the background
        // follows the stored setting.
        menuBoxScope.ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = remember(expanded) { DismissDropdown(expanded) },
            modifier = Modifier
                .width(150.dp)
                .border(2.dp, Color.White)
                .background(if (utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.dark
                    )
                ) Color.Black else Color.White),
            content = { DropdownItemsContent(allBooks, temp, book, oldBookIndex, expanded, mainActivity, fontFamily)(this) }
        )
    }
}
