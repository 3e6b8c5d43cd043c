package com.belrelia.sdk.ui.base.utils.widgets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads this view by the system bars' insets on top of the padding it has from its layout.
 */
internal fun View.applySystemBarInsetsAsPadding() {
  val start = paddingLeft
  val top = paddingTop
  val end = paddingRight
  val bottom = paddingBottom
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.setPadding(start + bars.left, top + bars.top, end + bars.right, bottom + bars.bottom)
    insets
  }
}
