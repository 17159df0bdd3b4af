/*
 * Prints the daily verse list and its size to standard output on each call. getdata is called once
 * for each line.
 */
package com.sky.kirikanirobible.view

import com.sky.kirikanirobible.viewModel.verse_of_the_day_viewModel

class LogVerseAction(private val verseOfTheDayViewModel: verse_of_the_day_viewModel) : () -> Unit {
    override fun invoke() {
        println("value is : ${verseOfTheDayViewModel.getdata()} ")
        println("size : ${verseOfTheDayViewModel.getdata().size}")
    }
}
