// Replacement for Firebase Performance's URL instrumentation (com.google.firebase.perf.network): the served firebase-perf needs a Firebase project (google-services config) to report, so this passes the connection through.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
