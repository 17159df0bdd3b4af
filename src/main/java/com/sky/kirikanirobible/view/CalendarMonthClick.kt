package com.sky.kirikanirobible.view

import androidx.compose.runtime.MutableState

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.jvm.internal.Ref

class CalendarMonthClick(
    private val calendar: Ref.ObjectRef<MutableState<Calendar>>,
    private val index: Int,
    private val days: Ref.ObjectRef<MutableState<Int>>,
    private val month: Ref.ObjectRef<MutableState<String>>,
    private val monthDate: SimpleDateFormat,
    private val festivalYear: Ref.ObjectRef<MutableState<Int>>,
    private val daystartwith: Ref.ObjectRef<MutableState<Int>>,
    private val dayOfTheWeek: Ref.ObjectRef<SimpleDateFormat>,
    private val monthPopupMode: Ref.ObjectRef<MutableState<String>>,
    private val popup: Ref.ObjectRef<MutableState<Boolean>>,
) : Function0<Unit> {
    /**
     * This moves the shared calendar to the clicked month, then toggles the month popup.
     */
    override fun invoke() {
        filterEnable = true
        // On the 1st first, so a 31st set to a shorter month does not roll into the month after it.
        calendar.element.value.set(Calendar.DAY_OF_MONTH, 1)
        calendar.element.value.set(Calendar.MONTH, index)
        // This is one less than the day count, for example 30 for a 31-day month.
        days.element.value = calendar.element.value.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        month.element.value = monthDate.format(calendar.element.value.getTimeInMillis())
        festivalYear.element.value = calendar.element.value.get(Calendar.YEAR)
        // On the 1st, DAY_OF_WEEK gives the weekday of the first day, from 1 for Sunday to 7 for
        // Saturday.
        calendar.element.value.set(Calendar.DAY_OF_MONTH, 1)
        daystartwith.element.value = calendar.element.value.get(Calendar.DAY_OF_WEEK)
        println("dayis ${dayOfTheWeek.element.format(calendar.element.value.getTimeInMillis())}")
        // Clicking again while the popup is "MonthOn" closes it.
        if (monthPopupMode.element.value != "MonthOn") {
            monthPopupMode.element.value = "MonthOn"
            popup.element.value = true
        } else {
            monthPopupMode.element.value = "MonthOff"
            popup.element.value = false
        }
    }
}
