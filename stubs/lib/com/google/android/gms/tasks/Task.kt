// Stand-in for Google Play services tasks (com.google.android.gms.tasks), only the members the app calls: an already-finished result or failure.
package com.google.android.gms.tasks

class Task<TResult> internal constructor(private val value: TResult?, private val exception: Exception?) {
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult? {
        if (exception == null) return value
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception)!!
        throw RuntimeExecutionException(exception)
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
