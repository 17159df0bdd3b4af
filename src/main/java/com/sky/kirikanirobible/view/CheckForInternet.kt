/*
 * Reports whether the active network is connected. When there is no active network, it counts as
 * offline.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun checkForInternet(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

/**
 * Both functions would compile to checkForInternet(Context) on the JVM, so this one gets a
 * separate JVM name.
 */
@JvmName("checkForInternetOf")
fun Context.checkForInternet(): Boolean = checkForInternet(this)
