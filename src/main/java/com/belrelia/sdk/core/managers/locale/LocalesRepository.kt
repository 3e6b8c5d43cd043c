/*
 * Works out the user's region from the default system Locale and fetches legal data through a
 * LocalesApi supplied by a provider. Both fetch methods first call flushRegion, so region matches
 * the locale in effect at the latest fetch. They then run getSupportedLocales, either with a
 * callback or blocking, and hand back the data only when the response is successful, otherwise
 * null. RegionData maps country codes to region ids with per-region flags and URLs, and falls back
 * to US when no code matches. The mutable region property is the shared state that
 * needAskForMarketingConsent and getRegionId read.
 */
package com.belrelia.sdk.core.managers.locale

import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkResponse
import java.text.DecimalFormat
import java.util.Locale

class LocalesRepository internal constructor(
    private val localesApiProvider: () -> LocalesApi
) {

    /**
     * The initializer runs flushRegion, which assigns region itself and then returns that same
     * value, so both writes store the same entry.
     */
    var region = flushRegion()

    /**
     * Fixed fallback with no opt-out URL and no header or interstitial data; no fetch changes it.
     */
    val defaultLegal = DEFAULT_LEGAL_DATA

    /**
     * True only when region is UK or SE, as of the last flush.
     */
    fun needAskForMarketingConsent(): Boolean = region.isGDPRAppliable

    fun getRegionId(): String = region.regionId

    /**
     * Refreshes current [RegionData] from default system [Locale] and returns updated [RegionData].
     *
     * @return A [RegionData] for current Locale.
     */
    private fun flushRegion(): RegionData {
        val locale: Locale = Locale.getDefault()
        // Country "GB" or "UK" gives UK, "SE" gives SE, and "FR" matches nothing, so it gives US.
        region = RegionData.fromLocale(locale)
        return region
    }

    /**
     * Fetches supported locales asynchronously.
     *
     * @param listener A callback with received [LegalData] instance.
     */
    fun fetchSupportedLocalesAsync(listener: Listener?) {
        flushRegion()

        // The provider is invoked on every fetch instead of being stored.
        localesApiProvider()
            .getSupportedLocales()
            .executeAsync(object : NetworkCall.NetworkCallback<LegalData> {
                override fun onReceived(response: NetworkResponse<LegalData>) {
                    // An unsuccessful response reaches the listener as null; with a null listener
                    // the request still runs and the result is dropped.
                    listener?.onReceived(response.takeIf { it.isSuccessful }?.data)
                }
            })
    }

    /**
     * Fetches supported locales synchronously.
     *
     * @return A [LegalData] instance or null on error.
     */
    fun fetchSupportedLocales(): LegalData? {
        flushRegion()

        // Blocks the calling thread until execute returns.
        return localesApiProvider()
            .getSupportedLocales()
            .execute()
            .takeIf { it.isSuccessful }?.data
    }

    data class LegalData(
        val privacyUrl: String,
        val termsUrl: String,
        val optOutUrl: String?,
        val globalHeaderData: GlobalHeaderData? = null,
        val interstitialData: InterstitialData? = null,
    )

    data class GlobalHeaderData(
        val enabled: Boolean,
        val headerText: String,
        val description: String,
        val ctaText: String,
        val ctaUrl: String,
    )

    data class InterstitialData(
        val url: String?,
        val enabled: Boolean,
    )

    /**
     * Region identifier declaration.
     *
     * @constructor Creates a RegionData instance.
     * @param regionId An identifier of region.
     * @param countryCodes A list of country codes to be associated with region.
     */
    enum class RegionData(
        val regionId: String,
        val countryCodes: Array<String> = emptyArray(),
        val isGDPRAppliable: Boolean = false,
        val isFlashSupported: Boolean = false,
        val isThemeCustomizationSupported: Boolean = true,
        val isCreditCardAddingSupported: Boolean = true,
        val aboutAxsUrl: String = ABOUT_AXS_URL_US,
        val helpUrl: String = HELP_URL_DEFAULT,
        val axsWebUrl: String = AXS_URL_DEFAULT,
    ) {
        /**
         * UNKNOWN, US and VEGAS have no country codes, so fromLocale only reaches US through the
         * default and never returns UNKNOWN or VEGAS; fromRegionId can return any of them.
         */
        UNKNOWN("-1"),
        US("1", isFlashSupported = true, aboutAxsUrl = ABOUT_AXS_URL_US),
        UK(
            regionId = "2",
            countryCodes = arrayOf("GB", "UK"),
            isGDPRAppliable = true,
            isFlashSupported = true,
            isThemeCustomizationSupported = false,
            isCreditCardAddingSupported = false,
            aboutAxsUrl = ABOUT_AXS_URL_UK,
            helpUrl = HELP_URL_UK,
            axsWebUrl = AXS_URL_UK,
        ),
        SE(
            regionId = "3",
            countryCodes = arrayOf("SE"),
            isGDPRAppliable = true,
            isCreditCardAddingSupported = false,
            aboutAxsUrl = ABOUT_AXS_URL_SE,
            helpUrl = HELP_URL_SE,
        ),
        JP(regionId = "4", countryCodes = arrayOf("JP"), isCreditCardAddingSupported = false),
        VEGAS("5");

        /**
         * Builds a new format on every access; only UK uses UK currency, and every other region,
         * SE and JP included, uses US.
         */
        val currencyFormat: DecimalFormat
            get() = when (this) {
                UK -> DecimalFormat.getCurrencyInstance(Locale.UK) as DecimalFormat
                else -> DecimalFormat.getCurrencyInstance(Locale.US) as DecimalFormat
            }

        companion object {
            fun fromRegionId(regionId: String): RegionData {
                // For example, "3" gives SE, "-1" gives UNKNOWN and "99" falls back to US.
                return values().firstOrNull { it.regionId == regionId } ?: DEFAULT_REGION
            }

            fun fromLocale(locale: Locale): RegionData {
                // The first match in declaration order wins.
                return values().firstOrNull { locale.country in it.countryCodes } ?: DEFAULT_REGION
            }
        }
    }

    interface Listener {
        /**
         * Receives null when the request was not successful.
         */
        fun onReceived(provider: LegalData?)
    }

    companion object {
        private val DEFAULT_REGION = RegionData.US

        /**
         * The privacy, terms and UK web URLs are built by appending paths to this base.
         */
        private const val AXS_URL_DEFAULT = "https://www.ticketsite.example/"
        private const val PRIVACY_URL_DEFAULT = AXS_URL_DEFAULT + "about-privacy-policy.html"
        private const val TERMS_URL_DEFAULT = AXS_URL_DEFAULT + "about-terms-of-use.html"
        private const val AXS_URL_UK = AXS_URL_DEFAULT + "uk"
        private const val ABOUT_AXS_URL_US = "https://solutions.ticketsite.example/about/"
        private const val ABOUT_AXS_URL_UK = "https://solutions.ticketsite.example/uk/"
        private const val ABOUT_AXS_URL_SE = "https://solutions.ticketsite.example/sv/about-us/"
        private const val HELP_URL_DEFAULT = "https://support.ticketsite.example/hc/en-us"
        private const val HELP_URL_UK = "https://support.ticketsite.example/hc/en-gb"
        private const val HELP_URL_SE = "https://support.ticketsite.example/hc/sv"

        /**
         * Default [LegalData] instance.
         */
        private val DEFAULT_LEGAL_DATA = LegalData(
            privacyUrl = PRIVACY_URL_DEFAULT,
            termsUrl = TERMS_URL_DEFAULT,
            optOutUrl = null
        )
    }
}
