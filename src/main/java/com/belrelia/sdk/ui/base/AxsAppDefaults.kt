package com.belrelia.sdk.ui.base

import androidx.compose.material.Colors
import com.belrelia.sdk.ui.navigation.SystemUiState

/**
 * Defaults of the SDK's screens.
 */
object AxsAppDefaults {

    /**
     * The system bars of a screen that sets none: the theme's surface behind both bars, with
     * icons that show on it.
     */
    fun systemUiState(colors: Colors): SystemUiState = SystemUiState(
        darkStatusBarIcons = colors.isLight,
        darkNavigationBarIcons = colors.isLight,
        statusBarColor = colors.surface,
        navigationBarColor = colors.surface,
        backgroundColor = colors.background,
    )
}
