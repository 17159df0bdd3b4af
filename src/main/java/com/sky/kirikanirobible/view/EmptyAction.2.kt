package com.sky.kirikanirobible.view

/**
 * Stateless no-op callback for places that need a handler that does nothing. One instance serves
 * every caller.
 */
private object EmptyAction : Function0<Unit> {
  override fun invoke() {}
}
