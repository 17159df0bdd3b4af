/*
 * Click handler that does nothing, shared as one instance wherever a () -> Unit is required.
 */
package com.sky.kirikanirobible.view.TextQuotes

object OnCardEmptyClick : Function0<Unit> {
    override fun invoke() {}
}
