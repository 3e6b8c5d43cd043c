package com.belrelia.sdk.ui.navigation

import androidx.compose.ui.graphics.Color

/**
 * How a screen wants the system bars and the window behind it: icon tints, whether the content is
 * drawn behind the status bar, and colours (unspecified leaves a colour as it is).
 */
data class SystemUiState(
    val darkStatusBarIcons: Boolean = true,
    val darkNavigationBarIcons: Boolean = true,
    val drawBehindStatusBar: Boolean = false,
    val statusBarColor: Color = Color.Unspecified,
    val navigationBarColor: Color = Color.Unspecified,
    val backgroundColor: Color = Color.Unspecified,
)
