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

class CalendarTest : AppTest() {
    private fun displayed(m: SemanticsMatcher): List<SemanticsNodeInteraction> {
        val all = compose.onAllNodes(m)
        return (0 until all.fetchSemanticsNodes().size).map { all[it] }.filter { it.isDisplayed() }
    }

    private fun await(m: SemanticsMatcher, index: Int = 0) =
        compose.waitUntil(10_000) { displayed(m).size > index }

    private fun tap(m: SemanticsMatcher) {
        await(m)
        displayed(m)[0].performClick()
        compose.waitForIdle()
    }

    private fun openCalendar() {
        waitForText("1.Genesis 1:1")
        tap(hasContentDescription("More"))
        tap(hasText("Festival Calendar"))
        waitForText("Festivals")
    }

    @Test
    fun dayNoteIsAddedEditedAndDeleted() {
        val month = SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().time)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val notes = ViewModelProvider(compose.activity)[calendar_note_viewModel::class.java]
        openCalendar()
        tap(hasText("10"))
        waitForText("10 $month $year")
        tap(hasText("Save"))
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast())
        assertFalse(notes.check_note(10, month, year))
        displayed(hasText("Title") and hasSetTextAction())[0].performTextInput("Choir")
        displayed(hasText("Description") and hasSetTextAction())[0].performTextInput("Practice at six")
        tap(hasText("Save"))
        assertEquals("Practice at six", notes.getnote(10, month, year))

        tap(hasText("Notes"))
        tap(hasText("Choir"))
        await(hasText("Practice at six") and hasSetTextAction())
        displayed(hasText("Description") and hasSetTextAction())[0].apply { performTextClearance(); performTextInput("Practice at seven") }
        tap(hasText("Save"))
        waitForText("Practice at seven")
        assertEquals("Choir", notes.gettitle(10, month, year))

        tap(hasContentDescription("Delete note"))
        waitForText("Do you want delete this notes?")
        tap(hasText("Delete"))
        waitForText("No notes for $month")
        assertFalse(notes.check_note(10, month, year))
    }

    @Test
    fun festivalReadMoreOpensItsDetail() {
        openCalendar()
        tap(hasText("${SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().time)} ", substring = true))
        compose.onNode(hasText("December")).performScrollTo().performClick()
        tap(hasText("Festivals"))
        tap(hasText("Christmas", substring = true))
        tap(hasText("Read More"))
        waitForText("Christmas celebrates the birth of Jesus in Bethlehem.", substring = true)
        waitForText("Christmas")
    }
}
