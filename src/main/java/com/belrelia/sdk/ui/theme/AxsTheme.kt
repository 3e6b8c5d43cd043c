package com.belrelia.sdk.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The SDK screens' Material theme, dark or light.
 */
@Composable
fun AxsTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) AxsColors.Dark.colors else AxsColors.Light.colors,
        typography = AXSTheme.typography.material,
        content = content,
    )
}

/**
 * [AxsTheme] for previews: light unless asked.
 */
@Composable
fun AxsThemePreview(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    AxsTheme(darkTheme = darkTheme, content = content)
}

/**
 * Values of the SDK theme beyond Material's.
 */
object AXSTheme {
    val colors: AxsThemeColors
        @Composable get() = AxsThemeColors(
            warning = if (MaterialTheme.colors.isLight) AxsColors.amber600 else AxsColors.brickLight,
        )

    val typography = AxsTypography()
}

class AxsThemeColors(val warning: Color)

class AxsTypography(
    val body2: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val sub1: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp),
) {
    val material = Typography(body2 = body2, subtitle1 = sub1)
}

/**
 * Scalable dp: the design's size for a 360 dp wide screen, scaled to the device's smallest width.
 */
val Int.sdp: Dp
    @Composable get() = (this * LocalConfiguration.current.smallestScreenWidthDp / DESIGN_WIDTH_DP).dp

private const val DESIGN_WIDTH_DP = 360f
