/*
 * Defines the SDK palette as ARGB colour constants and builds the light and dark Material colour
 * sets from them. AxsTheme passes one of these sets to MaterialTheme. themeColor then reads
 * MaterialTheme.colors.isLight to choose between two lambdas, each given the palette as receiver
 * and argument. Several named roles alias palette entries rather than holding their own values.
 */
package com.belrelia.sdk.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The SDK's palette and its light and dark Material colour sets.
 */
object AxsColors {
    /**
     * Each literal is a 32-bit ARGB value; the leading FF gives full opacity.
     */
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val grey100 = Color(0xFFF5F5F7)
    val grey300 = Color(0xFFD9DBE1)
    val grey500 = Color(0xFFA3A7B4)
    val grey600 = Color(0xFF8A8F9E)
    val grey800 = Color(0xFF3D4150)
    val grey900 = Color(0xFF1F2230)
    val blue500 = Color(0xFF2D7FF9)
    val blue700 = Color(0xFF1B5FC9)
    val blue800 = Color(0xFF13448F)
    val indigo100 = Color(0xFFE4E5F1)
    val indigo300 = Color(0xFF7D82B0)
    val indigo600 = Color(0xFF3A3F6B)
    val indigo900 = Color(0xFF151833)
    val red600 = Color(0xFFD93025)
    val brickLight = Color(0xFFE8664F)
    val green600 = Color(0xFF1E8E3E)
    val amber600 = Color(0xFFF29900)
    val salesBalanceCardLight = Color(0xFFE3E5EB)
    val salesBalanceCardDark = Color(0xFF2F3342)
    /**
     * These are aliases, so changing grey300 also changes inputBorder, inputIconDark and the light
     * divider.
     */
    val inputBorder = grey300
    val inputBorderDark = indigo600
    val inputIcon = grey600
    val inputIconDark = grey300

    object Light {
        /**
         * Only the listed roles are set; every other role keeps the lightColors default.
         */
        val colors: Colors = lightColors(
            primary = blue500,
            primaryVariant = blue700,
            secondary = blue800,
            background = white,
            surface = white,
            error = red600,
            onPrimary = white,
            onSecondary = white,
            onBackground = grey900,
            onSurface = grey900,
        )
        val dividerLightColor = grey300
    }

    object Dark {
        /**
         * Built with darkColors, so isLight is false and themeColor picks its dark lambda. It
         * shares the brand, error and onPrimary/onSecondary colours with Light and differs only in
         * background, surface and their on-colours.
         */
        val colors: Colors = darkColors(
            primary = blue500,
            primaryVariant = blue700,
            secondary = blue800,
            background = indigo900,
            surface = indigo900,
            error = red600,
            onPrimary = white,
            onSecondary = white,
            onBackground = white,
            onSurface = white,
        )
        val dividerDarkColor = indigo600
    }

    /**
     * Colours of the special (gradient) theme.
     */
    object Special {
        val contentColor = white

        object Daffodil {
            val start = Color(0xFFFFC93C)
            val end = Color(0xFFFF8A3C)
        }
    }

    /**
     * The light or the dark choice, after the current theme.
     */
    @Composable
    @ReadOnlyComposable
    fun themeColor(light: AxsColors.(AxsColors) -> Color, dark: AxsColors.(AxsColors) -> Color): Color =
        if (MaterialTheme.colors.isLight) light(this) else dark(this)
}
