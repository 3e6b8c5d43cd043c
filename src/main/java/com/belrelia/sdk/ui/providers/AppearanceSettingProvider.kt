package com.belrelia.sdk.ui.providers

import kotlinx.coroutines.flow.StateFlow

/**
 * The appearance that the user chose for the SDK's screens.
 */
enum class AXSAppearance {
    Auto,
    Light,
    Dark,
}

/**
 * Gives the current [AXSAppearance].
 */
interface AppearanceSettingProvider {
    val appearance: StateFlow<AXSAppearance>
}
