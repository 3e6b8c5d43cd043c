/*
 * Gives itself a rounded MaterialShapeDrawable background in the theme's colorSurface and a
 * default elevation, each only where the layout has not set one.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * A ConstraintLayout drawn as a card: a rounded, raised surface in the theme's surface colour.
 */
class FormConstraintCardView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
      val density = resources.displayMetrics.density
      // A background from the layout's attributes is kept as is.
      if (background == null) {
        background =
          MaterialShapeDrawable(ShapeAppearanceModel.builder().setAllCornerSizes(CORNER_DP * density).build()).apply {
            initializeElevationOverlay(context)
            // colorSurface is resolved from this view's theme; white when the theme has none.
            fillColor = android.content.res.ColorStateList.valueOf(
              com.google.android.material.color.MaterialColors.getColor(
                this@FormConstraintCardView, com.google.android.material.R.attr.colorSurface, android.graphics.Color.WHITE,
              ),
            )
          }
      }
      // Only a zero elevation is replaced: 2 dp, e.g. 6 px at density 3.0.
      if (elevation == 0f) elevation = ELEVATION_DP * density
    }

    private companion object {
      const val CORNER_DP = 8f
      const val ELEVATION_DP = 2f
    }
  }
