/*
 * Animates its own alpha from 1 down to 0.4 and back, without end, while attached to a window; the
 * animator starts on attach and is cancelled on detach, so on reattach the pulse starts over from
 * full alpha.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A loading placeholder that pulses (its alpha goes up and down) while it is shown.
 */
class ShimmerView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : View(context, attrs, defStyleAttr) {
    private val pulse =
      ValueAnimator.ofFloat(1f, MIN_ALPHA).apply {
        // One fade lasts 800 ms, so a full down-and-up cycle takes 1.6 s.
        duration = DURATION_MS
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { alpha = it.animatedValue as Float }
      }

    override fun onAttachedToWindow() {
      super.onAttachedToWindow()
      pulse.start()
    }

    override fun onDetachedFromWindow() {
      pulse.cancel()
      super.onDetachedFromWindow()
    }

    private companion object {
      const val MIN_ALPHA = 0.4f
      const val DURATION_MS = 800L
    }
  }
