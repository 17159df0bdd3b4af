/*
 * Marked composable, it builds a list of the twelve English month names and returns 0 whatever the
 * month argument is.
 */
package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composable

@Composable
fun monthcount(month: String): Int {
    var listOfMonth = listOf<String>(
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November",
        "December"
    )
    var returnvalues = 0
    return returnvalues
}
