/*
 * Runs pre on the main thread, then background on the IO dispatcher, then post back on the main
 * thread with background's result.
 */
package com.raanapps.pregnancytracker.utils

import java.util.concurrent.Callable
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <R> launchTask(pre: Runnable, background: Callable<R>, post: Consumer<R>) {
    CoroutineScope(Dispatchers.Main).launch {
        pre.run()
        // withContext suspends the main-thread coroutine until background returns, so post always
        // sees its value and runs after pre.
        post.accept(withContext(Dispatchers.IO) { background.call() })
    }
}
