// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api): a failed call with its status code.
package com.google.android.gms.common.api

class ApiException(statusCode: Int, message: String) : Exception("$statusCode: $message")
