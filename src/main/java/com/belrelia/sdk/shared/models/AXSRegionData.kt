package com.belrelia.sdk.shared.models

import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale

/**
 * Contains enums and data important to regional identification
 */
enum class AXSRegionData(
    val regionId: String,
    val countryCode: String = "",
    val isFlashSupported: Boolean = false,
    val isBioAuthSupported: Boolean = false,
    val usesMetricSystem: Boolean = true,
    val usesNumberGrouping: Boolean = false,
    val currencyCode: String = "USD",
    val aboutAxsUrl: String = "https://solutions.belrelia.com/about/",
    val patentsUrl: String = "https://solutions.belrelia.com/patents/",
    val axsWebUrl: String = "https://www.belrelia.com/",
    val distilHelpUrl: String = "https://support.belrelia.com/hc/en-us/articles/360016420459-I-can-t-access-axs-com-or-I-can-t-log-into-my-AXS-account-What-should-I-do-",
    val displayName: String = countryCode
) {
    /**
     * UNKNOWN keeps an empty countryCode, so its displayName is empty too.
     */
    UNKNOWN(
        regionId = "-1",
        isFlashSupported = true,
        isBioAuthSupported = true
    ),
    US(
        regionId = "1",
        countryCode = "US",
        isFlashSupported = true,
        isBioAuthSupported = true,
        usesMetricSystem = false,
        currencyCode = "USD",
    ),
    UK(
        regionId = "2",
        countryCode = "GB",
        isFlashSupported = true,
        usesMetricSystem = false,
        currencyCode = "GBP",
        aboutAxsUrl = "https://solutions.belrelia.com/uk/",
        axsWebUrl = "https://www.belrelia.com/uk",
        distilHelpUrl = "https://support.belrelia.com/hc/en-gb/articles/360016408960-I-can-t-access-axs-com-or-I-can-t-log-into-my-AXS-account-What-should-I-do-",
        displayName = "UK"
    ),
    SE(
        regionId = "3",
        countryCode = "SE",
        currencyCode = "SEK",
        aboutAxsUrl = "https://solutions.belrelia.com/sv/"
    ),
    JP(
        regionId = "4",
        countryCode = "JP",
        currencyCode = "JPY",
        aboutAxsUrl = "https://solutions.belrelia.com/ja/jp/",
        axsWebUrl = "https://www.belrelia.com/jp"
    ),
    VEGAS(
        regionId = "5"
    ),
    CA(
        regionId = "7",
        countryCode = "CA",
        isFlashSupported = true,
        currencyCode = "CAD"
    ),
    AU(
        regionId = "8",
        countryCode = "AU",
        isFlashSupported = true,
        currencyCode = "AUD"
    ),
    NZ(
        regionId = "9",
        countryCode = "NZ",
        isFlashSupported = true,
        currencyCode = "NZD"
    ),
    DE(
        regionId = "10",
        countryCode = "DE",
        isFlashSupported = true,
        usesNumberGrouping = true,
        currencyCode = "EUR"
    ),
    FR(
        regionId = "11",
        countryCode = "FR",
        isFlashSupported = true,
        usesNumberGrouping = true,
        currencyCode = "EUR"
    );

    /**
     * An explicit code overrides the region's own, e.g. "EUR" on US; Currency.getInstance throws
     * IllegalArgumentException for an unknown code.
     */
    /**
     * The locale whose symbols the region's numbers use. Only UK and SE choose their own; every
     * other region formats with US symbols, e.g. 1234.5 in DE gives "1,234.5" with grouping on.
     */
    internal val numberLocale: Locale
        get() = when (this) {
            UK -> Locale.UK
            SE -> Locale("sv", "SE")
            else -> Locale.US
        }

    /**
     * Whether the region falls under the GDPR (the EU countries and the UK), so sign-up asks for
     * the data-processing agreement.
     */
    val isGDPRAppliable: Boolean
        get() = this in GDPR_REGIONS

    fun getCurrencyFormat(currencyCode: String? = null): CurrencyFormat {
        val currency = Currency.getInstance(currencyCode ?: this.currencyCode)
        return CurrencyFormat(currency, this)
    }

    /**
     * Method for formatting numbers for the region (ex: latitude).
     * @param number The number to format based on the region
     * @return A string of the number properly formatted to the region's standards
     */
    fun formatNumber(number: Float): String? {
        val format = DecimalFormat.getInstance(numberLocale) as DecimalFormat
        // Grouping follows the region flag, not the locale, so only DE and FR insert separators.
        format.isGroupingUsed = usesNumberGrouping

        // A format failure yields null rather than throwing, hence the nullable return.
        return try {
            format.format(number)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Fallback for unmatched region ids.
         */
        private val DEFAULT_REGION: AXSRegionData = UNKNOWN
        /**
         * Fallback for unmatched locales and country codes.
         */
        private val DEFAULT_DEVICE_REGION: AXSRegionData = US

        private val GDPR_REGIONS = listOf(UK, SE, DE, FR)

        /**
         * Exact match on regionId; unmatched ids give UNKNOWN, while the locale and country
         * lookups fall back to US.
         */
        fun fromRegionId(regionId: String) = values().firstOrNull { it.regionId == regionId } ?: DEFAULT_REGION
        /**
         * Matches by substring, so an empty locale country matches UNKNOWN, whose countryCode is
         * empty, and returns it. Any other country with no entry falls back to US, not UNKNOWN.
         */
        fun fromLocale(locale: Locale) = values().firstOrNull { it.countryCode.contains(locale.country) } ?: DEFAULT_DEVICE_REGION
        /**
         * Same substring rule as fromLocale: an empty code returns UNKNOWN and an unlisted code
         * returns US.
         */
        fun fromCountryCode(code: String) = values().firstOrNull { it.countryCode.contains(code) } ?: DEFAULT_DEVICE_REGION

        /**
         * The region of the device's locale.
         */
        val current: AXSRegionData get() = fromLocale(Locale.getDefault())
    }
}
