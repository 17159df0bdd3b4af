/*
 * Builds a two-choice delete prompt: a plain grey Cancel text and a card tinted with the
 * status-bar colour that acts as the confirm button. The composable keeps no state of its own. It
 * hands the delete flag, the note view model and the day, month and year states unchanged to the
 * click handlers, which run only when tapped.
 */
package com.sky.kirikanirobible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sky.kirikanirobible.viewModel.calendar_note_viewModel

/**
 * Delete-confirmation prompt. Cancel only goes through DeleteNotePromptCancel, and the coloured
 * card goes through DeleteNotePromptConfirm with the note view model and the date state.
 */
@Composable
fun DeleteNotePromptContent(
    statusBarColor: Int,
    delete: MutableState<Boolean>,
    calendarNote: calendar_note_viewModel,
    dater: MutableState<Int>,
    month: MutableState<String>,
    festivalYear: MutableState<Int>
) {
    // The column spans the full width and spreads the question and the button row evenly, centred
    // horizontally.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
        ){
        Text(text = "Do you want delete this notes?")
        Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top){
            Text(text = "Cancel", modifier = Modifier
                .padding(10.dp)
                .clickable { DeleteNotePromptCancel(delete) }, color = Color.LightGray)
            // The order of the modifiers matters. width(130) caps the whole node at 130dp,
            // clickable sits outside padding(10), and height(30) applies inside it. So the tinted
            // card shows about 110dp by 30dp, while the tap area is the full 130dp by 50dp box,
            // padding included.
            Card(modifier = Modifier
                .width(130.dp)
                .clickable {
                    DeleteNotePromptConfirm(
                        delete,
                        calendarNote,
                        dater,
                        month,
                        festivalYear
                    )
                }
                .padding(10.dp)
                .height(30.dp),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = Color(statusBarColor)
            ){
                DeleteNotePromptCardContent(statusBarColor)
            }
        }
    }
}
