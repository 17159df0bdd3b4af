/*
 * A no-op callback for any parameter expecting a zero-argument Unit function.
 */
package com.sky.kirikanirobible.view

object EmptyAction : Function0<Unit> {
    override fun invoke() {

    }
}
