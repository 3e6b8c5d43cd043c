/*
 * Maps each banner kind to a colour. Error uses the theme's error colour, while Info, Success and
 * Warning use fixed AxsColors values, so only Error changes with the theme.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.belrelia.sdk.ui.theme.AxsColors

/**
 * The kind of a banner, which gives its colour.
 */
enum class BannerColorType {
    Error,
    Info,
    Success,
    Warning,
}

@Composable
@ReadOnlyComposable
fun BannerColorType.getBannerColor(): Color = when (this) {
    BannerColorType.Error -> MaterialTheme.colors.error
    BannerColorType.Info -> AxsColors.blue700
    BannerColorType.Success -> AxsColors.green600
    BannerColorType.Warning -> AxsColors.amber600
}
