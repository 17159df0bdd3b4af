/*
 * Shared singleton callback that does nothing, for slots that need a no-argument action.
 */
package com.sky.kirikanirobible.view

object HomeNoOpAction : () -> Unit {
    override fun invoke() {}
}
