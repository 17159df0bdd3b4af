/*
 * Click handler for a double tap that only prints a console message.
 */
package com.sky.kirikanirobible.view

internal object DoubleTapAction : Function0<Unit> {
    override fun invoke() {
      println("Double Tap")
    }
}
