/*
 * Acts as a click handler that launches a coroutine in the given scope to animate the pager to the
 * stored page index.
 */
package com.sky.kirikanirobible.view

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CalendarTapRowAction(
    private var scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override  fun invoke() {
        scope.launch {

            pagerState.animateScrollToPage(index)

        }

    }
}
