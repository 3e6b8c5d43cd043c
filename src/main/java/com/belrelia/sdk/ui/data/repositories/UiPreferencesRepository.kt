package com.belrelia.sdk.ui.data.repositories

/**
 * The SDK screens' own settings: the colour theme and whether the customize tool tip was shown.
 */
interface UiPreferencesRepository {
    val isSpecialThemeCustomized: Boolean
    var customizeToolTipShowed: Boolean

    fun getCurrentSpecialTheme(): SpecialTheme
}
