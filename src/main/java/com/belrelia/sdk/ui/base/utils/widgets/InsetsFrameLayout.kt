package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that keeps its content out from under the system bars: the window insets of the
 * status and navigation bars are added to its own padding.
 */
class InsetsFrameLayout
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : FrameLayout(context, attrs, defStyleAttr) {
    init {
      applySystemBarInsetsAsPadding()
    }
  }
