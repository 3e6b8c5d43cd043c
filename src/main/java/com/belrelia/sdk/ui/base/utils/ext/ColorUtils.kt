package com.belrelia.sdk.ui.base.utils.ext

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils as CoreColorUtils

object ColorUtils {
    /**
     * Whether [color] is dark, i.e. light text reads better on it (luminance under one half).
     */
    fun isDark(@ColorInt color: Int): Boolean = CoreColorUtils.calculateLuminance(color) < 0.5
}
