/*
 * Forwards two routes of the navigation Screen object into this package.
 */
package com.sky.kirikanirobible.view

object Screen {
    val ImageapiScreen get() = com.sky.kirikanirobible.navigation.Screen.ImageapiScreen
    val TextquotesapiScreen get() = com.sky.kirikanirobible.navigation.Screen.TextquotesapiScreen
}
