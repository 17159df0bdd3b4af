/*
 * Callable that does nothing, for places needing a no-op action.
 */
package com.sky.kirikanirobible.view

internal object HomeEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
