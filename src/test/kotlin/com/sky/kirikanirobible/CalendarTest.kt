/*
 * Drives the festival calendar from the reader's "More" menu and checks what the screen stores
 * through calendar_note_viewModel. The first test adds a note for day 10 of the current month,
 * edits it from the Notes tab and deletes it. After each step it asks the view model whether the
 * note exists and what it holds. The second test switches the month to December and opens the
 * Christmas festival's detail through "Read More".
 */
package com.sky.kirikanirobible

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.sky.kirikanirobible.viewModel.calendar_note_viewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Each test opens the calendar itself through openCalendar, from the reader's first verse.
 */
class CalendarTest : AppTest() {
    private fun openCalendar() {
        // The reader's first verse must be shown before "More" is tapped.
        waitForText("1.Genesis 1:1")
        tapShown(hasContentDescription("More"))
        tapShown(hasText("Festival Calendar"))
        waitForText("Festivals")
    }

    @Test
    fun dayNoteIsAddedEditedAndDeleted() {
        // The English month name for today, e.g. "March", matches both the dialog heading "10
        // March <year>" and the month argument the view model's lookups take.
        val month = SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().time)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val notes = ViewModelProvider(compose.activity)[calendar_note_viewModel::class.java]
        openCalendar()
        // Day 10 exists in every month, so the test does not depend on today's date.
        tapShown(hasText("10"))
        waitForText("10 $month $year")
        // Saving with both fields empty must give the toast and store nothing, as the next two
        // lines check.
        tapShown(hasText("Save"))
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast())
        assertFalse(notes.check_note(10, month, year))
        // The first editable node labelled "Title" is the note dialog's title field.
        shown(hasText("Title") and hasSetTextAction())[0].performTextInput("Choir")
        shown(hasText("Description") and hasSetTextAction())[0].performTextInput("Practice at six")
        tapShown(hasText("Save"))
        assertEquals("Practice at six", notes.getnote(10, month, year))

        // The note is reopened from the Notes tab, by its title, for editing.
        tapShown(hasText("Notes"))
        tapShown(hasText("Choir"))
        awaitShown(hasText("Practice at six") and hasSetTextAction())
        // The field is cleared first, so the new text replaces the old text rather than being
        // added to it.
        shown(hasText("Description") and hasSetTextAction())[0].apply { performTextClearance(); performTextInput("Practice at seven") }
        tapShown(hasText("Save"))
        waitForText("Practice at seven")
        // Editing only the description leaves the stored title as it was.
        assertEquals("Choir", notes.gettitle(10, month, year))

        tapShown(hasContentDescription("Delete note"))
        waitForText("Do you want delete this notes?")
        tapShown(hasText("Delete"))
        // The month's empty-list message shows the deleted note was the only one.
        waitForText("No notes for $month")
        assertFalse(notes.check_note(10, month, year))
    }

    @Test
    fun festivalReadMoreOpensItsDetail() {
        openCalendar()
        // The month name followed by a space, matched as a substring, finds the label naming the
        // current month, which opens the month list.
        tapShown(hasText("${SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().time)} ", substring = true))
        // December can lie below the visible part of the list, so it is scrolled into view before
        // the click.
        compose.onNode(hasText("December")).performScrollTo().performClick()
        tapShown(hasText("Festivals"))
        // A substring match, because the festival's row carries more text than its name.
        tapShown(hasText("Christmas", substring = true))
        tapShown(hasText("Read More"))
        waitForText("Christmas celebrates the birth of Jesus in Bethlehem.", substring = true)
        waitForText("Christmas")
    }
}
