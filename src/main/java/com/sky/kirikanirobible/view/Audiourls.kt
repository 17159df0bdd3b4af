/*
 * Immutable value pairing a url string with a name string, compared by value.
 */
package com.sky.kirikanirobible.view

data class audiourls(
    val url: String,
    val name: String
)
