package com.sky.kirikanirobible.view.TextQuotes

import kotlin.jvm.internal.Lambda

/**
 * No-op click handler for cards that need no action.
 */
object OnCardEmptyLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
