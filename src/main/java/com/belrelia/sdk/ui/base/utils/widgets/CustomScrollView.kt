/*
 * Calls the listener on downward scrolls that bring the bottom of the first child into view; the
 * check runs on every scroll change, so it can fire repeatedly while the view keeps moving at its
 * end.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A scroll view that reports when it was scrolled to its end.
 */
class CustomScrollView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : NestedScrollView(context, attrs, defStyleAttr) {
    interface OnEndScrollListener {
      fun onEndScroll()
    }

    private var onEndScrollListener: OnEndScrollListener? = null

    fun setOnEndScrollListener(listener: OnEndScrollListener?) {
      onEndScrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
      super.onScrollChanged(l, t, oldl, oldt)
      // Without a child there is no end to reach, so nothing is reported.
      val child = getChildAt(0) ?: return
      // Only downward moves count. Example: child 1000 px tall, paddingBottom 0, view 400 px high:
      // calls start once t reaches 600.
      if (t > oldt && t + height >= child.height + paddingBottom) onEndScrollListener?.onEndScroll()
    }
  }
