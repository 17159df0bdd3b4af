package com.sky.kirikanirobible.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.sky.kirikanirobible.MainActivity
import kotlin.jvm.internal.Ref

private class BannerAdContent(
    private val mainActivity: MainActivity,
    private val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    private val dirty: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
    // The body runs unless the change bits under mask 0xB equal 2 and the composer is skipping. In
    // that case nothing changed, so the group is skipped.
    if ((changed and 0x0000000B) != 0x00000002 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
            453242253,
            changed,
            -1,
            "com.sky.kirikanirobible.view.LazyScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (home.kt:3277)")
      }
      BannerAdView(
          mainActivity,
          adchanger.element,
          composer,
          (dirty shr 6) and 14,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
