package com.belrelia.sdk.ui.template

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The block of the fan's account details at the top of the no-upcoming-event screens.
 */
class AXSFlashUserInfo
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : LinearLayout(context, attrs, defStyleAttr) {
    init {
      orientation = VERTICAL
    }
  }
