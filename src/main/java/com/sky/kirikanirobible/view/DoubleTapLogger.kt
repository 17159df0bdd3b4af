/*
 * Prints a fixed message to standard output whenever it is invoked.
 */
package com.sky.kirikanirobible.view

private object DoubleTapLogger : Function0<Unit> {
    override fun invoke() {
        println("Double Tap")
    }
}
