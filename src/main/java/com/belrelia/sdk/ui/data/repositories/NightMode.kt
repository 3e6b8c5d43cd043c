package com.belrelia.sdk.ui.data.repositories

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

/**
 * The appearance a fan picks: light, dark or following the system; [configMode] is the
 * AppCompatDelegate night mode for it.
 */
enum class NightMode(val configMode: Int) {
    Auto(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    Dark(AppCompatDelegate.MODE_NIGHT_YES),
    Light(AppCompatDelegate.MODE_NIGHT_NO);

    companion object {
        /**
         * The mode that a configuration shows: dark or light.
         */
        fun fromConfiguration(configuration: Configuration): NightMode =
            if (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) Dark
            else Light

        /**
         * The mode of an AppCompatDelegate night mode code; any other code than yes or no follows the
         * system.
         */
        fun fromNightModeCode(code: Int): NightMode = when (code) {
            AppCompatDelegate.MODE_NIGHT_YES -> Dark
            AppCompatDelegate.MODE_NIGHT_NO -> Light
            else -> Auto
        }
    }
}
