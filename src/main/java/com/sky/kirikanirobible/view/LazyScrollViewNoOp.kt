/*
 * Callback that does nothing when invoked, for parameters that require a function with no
 * arguments.
 */
package com.sky.kirikanirobible.view

object LazyScrollViewNoOp : Function0<Unit> {
    override fun invoke() {}
}
