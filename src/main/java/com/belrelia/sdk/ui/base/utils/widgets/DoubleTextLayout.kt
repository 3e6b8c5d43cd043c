/*
 * A LinearLayout that holds a primary and a secondary AppCompatTextView, both set up from one set
 * of styled attributes. Each view gets its text, a style wrapped in as a theme, a colour and a
 * pixel size, and both share one gravity. A view with blank text is hidden, and setPrimaryText and
 * setSecondaryText keep that rule when the text changes later. The gap between the two views is a
 * top or left margin on the secondary view, depending on orientation. Enabled and drawable state
 * flow from the layout down to both views.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.belrelia.sdk.ui.base.R
import com.belrelia.sdk.ui.base.utils.ext.getColorStateListCompat
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone

class DoubleTextLayout
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : LinearLayout(context, attrs, defStyleAttr) {
    val primaryTextView: AppCompatTextView
    val secondaryTextView: AppCompatTextView

    val primaryText: CharSequence?
      get() = primaryTextView.text
    val secondaryText: CharSequence?
      get() = secondaryTextView.text

    init {
      // The attributes are read once for both views and recycled at the end of init.
      val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DoubleTextLayout, defStyleAttr, 0)

      primaryTextView =
        AppCompatTextView(
          ContextThemeWrapper(
            context,
            styledAttributes.getResourceId(R.styleable.DoubleTextLayout_axsUIPrimaryTextStyle, 0),
          ),
        ).apply {
          text = styledAttributes.getString(R.styleable.DoubleTextLayout_axsUIPrimaryText)
          styledAttributes.getColorStateListCompat(context, R.styleable.DoubleTextLayout_axsUIPrimaryTextColor)?.let {
            setTextColor(it)
          }
          // With -1 as the default and only positive values used, the size from the wrapped style
          // stays unless a size is set in XML.
          styledAttributes.getDimensionPixelSize(R.styleable.DoubleTextLayout_axsUIPrimaryTextSize, -1).takeIf { it > 0 }?.let {
            setTextSize(
              TypedValue.COMPLEX_UNIT_PX,
              it.toFloat(),
            )
          }
        }
      secondaryTextView =
        AppCompatTextView(
          ContextThemeWrapper(
            context,
            styledAttributes.getResourceId(R.styleable.DoubleTextLayout_axsUISecondaryTextStyle, 0),
          ),
        ).apply {
          text = styledAttributes.getString(R.styleable.DoubleTextLayout_axsUISecondaryText)
          styledAttributes.getColorStateListCompat(context, R.styleable.DoubleTextLayout_axsUISecondaryTextColor)?.let {
            setTextColor(it)
          }
          styledAttributes.getDimensionPixelSize(R.styleable.DoubleTextLayout_axsUISecondaryTextSize, -1).takeIf { it > 0 }?.let {
            setTextSize(
              TypedValue.COMPLEX_UNIT_PX,
              it.toFloat(),
            )
          }
        }
      // Gravity 0 counts as unset, so the text views keep their own gravity.
      val gravity = styledAttributes.getInteger(R.styleable.DoubleTextLayout_android_gravity, 0)
      if (gravity != 0) {
        primaryTextView.gravity = gravity
        secondaryTextView.gravity = gravity
      }
      // The text views take their drawable state from this layout, so state-list colours follow
      // its pressed or selected state.
      primaryTextView.isDuplicateParentStateEnabled = true
      secondaryTextView.isDuplicateParentStateEnabled = true
      // addView gives each child LinearLayout params, which extend MarginLayoutParams; the cast
      // below relies on this order.
      addView(primaryTextView)
      addView(secondaryTextView)

      if (primaryTextView.text.isBlank()) {
        primaryTextView.makeGone()
      }
      if (secondaryTextView.text.isBlank()) {
        secondaryTextView.makeGone()
      }
      val margin = styledAttributes.getDimensionPixelSize(R.styleable.DoubleTextLayout_axsUITextMargin, 0)
      val layoutParams = secondaryTextView.layoutParams as ViewGroup.MarginLayoutParams
      // LinearLayout's constructor has already read orientation from attrs, so vertical puts the
      // margin above the secondary text and horizontal puts it to its left.
      if (orientation == VERTICAL) {
        layoutParams.topMargin = margin
      } else {
        layoutParams.leftMargin = margin
      }
      styledAttributes.recycle()
    }

    // The enabled state is passed on so the text views match the layout.
    override fun setEnabled(enabled: Boolean) {
      super.setEnabled(enabled)
      primaryTextView.isEnabled = enabled
      secondaryTextView.isEnabled = enabled
    }

    fun setPrimaryText(value: CharSequence?) {
      primaryTextView.text = value
      // Null or blank text hides the view; any other text shows it.
      primaryTextView.makeVisibleOrGone(value.isNullOrBlank().not())
    }

    fun setSecondaryText(value: CharSequence?) {
      secondaryTextView.text = value
      secondaryTextView.makeVisibleOrGone(value.isNullOrBlank().not())
    }
  }
