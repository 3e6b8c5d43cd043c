package com.belrelia.sdk.ui.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import java.util.Locale

/**
 * Conventions of the user's locale that the screens follow.
 */
data class LocaleData(val nameOrder: NameOrder) {

    /**
     * Plain: given name, then family name; FamilyFirst: the other way round (e.g. Japanese).
     */
    enum class NameOrder {
        Plain,
        FamilyFirst,
    }

    companion object {
        private val FAMILY_FIRST_LANGUAGES = setOf("ja", "ko", "zh", "hu")

        fun of(locale: Locale): LocaleData = LocaleData(
            if (locale.language in FAMILY_FIRST_LANGUAGES) NameOrder.FamilyFirst else NameOrder.Plain
        )
    }
}

/**
 * The locale data of the screens; by default that of the device's locale.
 */
val LocalLocaleData: ProvidableCompositionLocal<LocaleData> =
    staticCompositionLocalOf { LocaleData.of(Locale.getDefault()) }
