/*
 * Defines each sales region with its server region ID, matching country codes, feature flags and
 * help and info URLs, and each constant overrides only what differs from the constructor defaults.
 * Regions are looked up either by locale country or by region ID, and each lookup has its own
 * fallback. The chosen region then supplies locale-specific number and currency formatting.
 */
package com.belrelia.sdk.models

import com.belrelia.sdk.core.base.CurrencyFormat
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale

/**
 * The defaults describe a region with no country codes, with theme customization and card adding
 * on, and with GDPR, flash and biometric auth off unless a constant sets them.
 */
enum class AXSRegionData(val regionId: String,
                         val countryCodes: Array<String> = arrayOf(),

                         val isGDPRAppliable: Boolean = false,
                         val isFlashSupported: Boolean = false,
                         val isBioAuthSupported: Boolean = false,
                         val isThemeCustomizationSupported: Boolean = true,
                         val isCreditCardAddingSupported: Boolean = true,
                         val aboutAxsUrl: String = "https://solutions.belrelia.com/about/",
                         val patentsUrl: String = "https://solutions.belrelia.com/patents/",
                         val helpUrl: String = "https://support.belrelia.com/hc/en-us",
                         val faqUrl: String = "https://support.belrelia.com/hc/en-us",
                         val axsWebUrl: String = "https://www.belrelia.com/",
                         val distilHelpUrl: String = "https://support.belrelia.com/hc/en-us/articles/360016420459-I-can-t-access-axs-com-or-I-can-t-log-into-my-AXS-account-What-should-I-do-") {

    /**
     * UNKNOWN is what fromRegionId returns for an unmatched ID; like US and VEGAS it has no
     * country codes, and fromLocale falls back to US, so fromLocale never returns it.
     */
    UNKNOWN(regionId = "-1", isFlashSupported = true, isBioAuthSupported = true),

    US(regionId = "1", isFlashSupported = true, isBioAuthSupported = true),

    UK(
            regionId = "2",
            countryCodes = arrayOf("GB", "UK"),
            isGDPRAppliable = true,
            isFlashSupported = true,
            isThemeCustomizationSupported = false,
            isCreditCardAddingSupported = false,
            aboutAxsUrl = "https://solutions.belrelia.com/uk/",
            helpUrl = "https://support.belrelia.com/hc/en-gb",
            faqUrl = "https://support.belrelia.com/hc/en-gb",
            axsWebUrl = "https://www.belrelia.com/uk",
            distilHelpUrl = "https://support.belrelia.com/hc/en-gb/articles/360016408960-I-can-t-access-axs-com-or-I-can-t-log-into-my-AXS-account-What-should-I-do-"
    ),

    SE(
            regionId = "3",
            countryCodes = arrayOf("SE"),
            isGDPRAppliable = true,
            isCreditCardAddingSupported = false,
            aboutAxsUrl = "https://solutions.belrelia.com/sv/",
            helpUrl = "https://support.belrelia.com/hc/sv"
    ),

    JP(
            regionId = "4",
            countryCodes = arrayOf("JP"),
            isCreditCardAddingSupported = false,
            aboutAxsUrl = "https://solutions.belrelia.com/ja/jp/",
            helpUrl = "https://faq.axsjp.com/",
            faqUrl = "https://faq.axsjp.com/",
            axsWebUrl = "https://www.belrelia.com/jp"
    ),

    VEGAS(regionId = "5"),

    CA(
            regionId = "7",
            countryCodes = arrayOf("CA"),
            isFlashSupported = true,
            isCreditCardAddingSupported = false,
    ),
    ;

    /**
     * Uses UK or Swedish conventions for those two regions and US conventions for all others, so
     * 1234.5 gives "1234.5" for US but "1234,5" for SE; returns null if formatting throws.
     */
    fun formatNumber(n: Float): String? {
        val locale = when (this) {
            UK -> Locale.UK
            SE -> Locale("sv", "SE")
            else -> Locale.US
        }

        val format = DecimalFormat.getInstance(locale) as DecimalFormat
        // Without this, 1234.5 would come out as "1,234.5" under the US locale.
        format.isGroupingUsed = false

        return try {
            format.format(n)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The locale comes from CA, JP or UK for those regions; every other region, including SE, uses
     * Locale.US. The resulting Currency is wrapped in a CurrencyFormat.
     */
    fun getCurrencyFormat(currencyCode: String? = null): CurrencyFormat {
        // An explicit currency code wins over the locale's currency
        val currencyProvider: (Locale) -> Currency = {
            if (currencyCode != null) {
                Currency.getInstance(currencyCode) ?: Currency.getInstance(it)
            } else {
                Currency.getInstance(it)
            }
        }

        return when (this) {
            CA -> CurrencyFormat(currencyProvider(Locale.CANADA))

            JP -> CurrencyFormat(currencyProvider(Locale.JAPAN))

            UK -> CurrencyFormat(currencyProvider(Locale.UK))

            else -> CurrencyFormat(currencyProvider(Locale.US))
        }
    }

    companion object {
        /**
         * This is the fallback for fromRegionId, kept apart from the device fallback used by
         * fromLocale.
         */
        private val DEFAULT_REGION = UNKNOWN
        private val DEFAULT_DEVICE_REGION = US

        /**
         * Matches the locale's country against each region's codes in declaration order; a locale
         * in GB gives UK, while one in the US or in any unlisted country gives US.
         */
        fun fromLocale(locale: Locale): AXSRegionData = values().find { locale.country in it.countryCodes }
                ?: DEFAULT_DEVICE_REGION

        /**
         * Needs an exact string match, so an ID such as "6" that no constant uses gives UNKNOWN.
         */
        fun fromRegionId(regionId: String): AXSRegionData = values().find { regionId == it.regionId }
                ?: DEFAULT_REGION
    }
}
