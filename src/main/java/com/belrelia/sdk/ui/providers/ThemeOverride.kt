package com.belrelia.sdk.ui.providers

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Colours with which the host app overrides the SDK theme's toolbar; null keeps the theme's.
 */
data class ThemeOverride(
    val toolbarColor: Color? = null,
    val toolbarIconColor: Color? = null,
    val toolbarTextColor: Color? = null,
    val toolbarActionColor: Color? = null,
)

/**
 * The SDK theme with the host's [ThemeOverride], if any.
 */
class CustomizedTheme(private val override: ThemeOverride?) {

    fun color(pick: ThemeOverride.() -> Color?): Color? = override?.pick()

    /**
     * The overriding colour, else the theme's.
     */
    @Composable
    @ReadOnlyComposable
    fun color(pick: ThemeOverride.() -> Color?, fallback: Colors.() -> Color): Color =
        color(pick) ?: MaterialTheme.colors.fallback()
}

val LocalCustomizedTheme: ProvidableCompositionLocal<CustomizedTheme> =
    staticCompositionLocalOf { CustomizedTheme(null) }
