/*
 * Provides a shared no-argument callback; calling it does nothing and returns Unit.
 */
package com.sky.kirikanirobible.view.verseeditor

internal object ImageeditingpageFilterLambda : Function0<Unit> {
  override fun invoke () {

    }
  }
