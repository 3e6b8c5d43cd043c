package com.belrelia.sdk.ui.data.repositories

import android.content.Context

/**
 * [UiPreferencesRepository] kept in the SDK's shared preferences.
 */
class PrefsUiPreferencesRepository(context: Context) : UiPreferencesRepository {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override val isSpecialThemeCustomized: Boolean
        // The fan's own colours (Custom); a theme picked on the Customize screen is no customization
        // (compared with DEFAULT before, a picked theme hid the Customize entry and its switch).
        get() = getCurrentSpecialTheme() == SpecialTheme.Custom

    override var customizeToolTipShowed: Boolean
        get() = prefs.getBoolean(KEY_CUSTOMIZE_TOOL_TIP_SHOWED, false)
        set(value) = prefs.edit().putBoolean(KEY_CUSTOMIZE_TOOL_TIP_SHOWED, value).apply()

    override var nightMode: NightMode
        get() = NightMode.values().firstOrNull { it.name == prefs.getString(KEY_NIGHT_MODE, null) } ?: NightMode.Auto
        set(value) = prefs.edit().putString(KEY_NIGHT_MODE, value.name).apply()

    /**
     * The stored theme; the default one when none (or an unknown one) is stored.
     */
    override fun getCurrentSpecialTheme(): SpecialTheme =
        SpecialTheme.values().firstOrNull { it.name == prefs.getString(KEY_SPECIAL_THEME, null) }
            ?: SpecialTheme.DEFAULT

    override fun setCurrentSpecialTheme(theme: SpecialTheme) {
        prefs.edit().putString(KEY_SPECIAL_THEME, theme.name).apply()
    }

    private companion object {
        const val PREFS_NAME = "axs_ui_preferences"
        const val KEY_SPECIAL_THEME = "special_theme"
        const val KEY_CUSTOMIZE_TOOL_TIP_SHOWED = "customize_tool_tip_showed"
        const val KEY_NIGHT_MODE = "night_mode"
    }
}
