/*
 * Gives Compose ripples a grey800 color and black-based alpha, both always using light-theme
 * rules. The file-level suppression keeps use of the deprecated RippleTheme API compiling.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.belrelia.sdk.ui.theme.AxsColors

internal object RippleCustomTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color =
        RippleTheme.defaultRippleColor(
            contentColor = AxsColors.grey800,
            lightTheme = true
        )

    /**
     * The alpha is not tied to defaultColor's grey800.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(
            Color.Black,
            lightTheme = true
        )
}
