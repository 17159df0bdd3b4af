/*
 * Calls onDismiss on each invocation and always returns true to its caller.
 */
package com.sky.kirikanirobible.view

class ScrimBackHandler(private val onDismiss: () -> Unit) : Function0<Boolean> {
    override fun invoke(): Boolean {
        onDismiss()
        return true
    }
}
