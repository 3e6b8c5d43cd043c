package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * The scrolling content of a bottom sheet: a NestedScrollView, so the sheet's behaviour sees its
 * scrolls.
 */
class BottomSheetNestedScrollView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : NestedScrollView(context, attrs, defStyleAttr)
