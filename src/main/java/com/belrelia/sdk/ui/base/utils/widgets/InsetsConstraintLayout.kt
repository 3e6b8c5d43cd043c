package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that keeps its content out from under the system bars: the window insets of
 * the status and navigation bars are added to its own padding.
 */
class InsetsConstraintLayout
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
      applySystemBarInsetsAsPadding()
    }
  }
