package com.belrelia.sdk.ui.data.repositories

/**
 * The SDK screens' own settings: the colour theme and whether the customize tool tip was shown.
 */
interface UiPreferencesRepository {
    val isSpecialThemeCustomized: Boolean
    var customizeToolTipShowed: Boolean

    /** The day / night mode that the user chose on the Appearance screen. */
    var nightMode: NightMode

    fun getCurrentSpecialTheme(): SpecialTheme

    /** Keeps the theme that the user picked on the Customize screen. */
    fun setCurrentSpecialTheme(theme: SpecialTheme)
}
