package com.belrelia.sdk.ui.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.belrelia.sdk.ui.navigation.SystemUiState

/**
 * Applies a screen's [SystemUiState] to the window that hosts it.
 */
fun interface SystemUI {
    fun setState(state: () -> SystemUiState)
}

/**
 * The host's [SystemUI]; without one, states are not applied.
 */
val LocalSystemUI: ProvidableCompositionLocal<SystemUI> = staticCompositionLocalOf { SystemUI { } }
