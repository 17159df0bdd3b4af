/*
 * No-op action for places where a callback is required but nothing should happen.
 */
package com.sky.kirikanirobible.view

val homeLoginDialogsEmpty: () -> Unit = { }
