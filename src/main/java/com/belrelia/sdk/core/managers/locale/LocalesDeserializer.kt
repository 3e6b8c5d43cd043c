/*
 * Turns the supported-locales JSON into LegalData for the device's default Locale, or null when no
 * content entry matches. It reads the supported_locales object in two passes. The first pass reads
 * only the current country's entry, taking the opt-out link from it and the interstitial settings
 * from its exact language tag, with no fallback. The second pass picks the content object, falling
 * back from the current country to US and from the current tag to en-US. It then converts that
 * object with toLegal, which builds the global header through getAsHeaderData and adds the values
 * from the first pass.
 */
package com.belrelia.sdk.core.managers.locale

import com.belrelia.sdk.core.api.optBoolean
import com.belrelia.sdk.core.api.optJsonObject
import com.belrelia.sdk.core.api.optString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Locale

/**
 * User custom deserializer for LegalData constructor parameters
 */
internal class LocalesDeserializer() : JsonDeserializer<LocalesRepository.LegalData?> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalesRepository.LegalData? {
        // toLanguageTag gives keys like en-US, which are nested under each country, while country
        // gives the bare code such as US used for the outer keys.
        val locale = Locale.getDefault()
        val currentLocale = locale.toLanguageTag() // Normalized to Android expected format (using '-')
        val currentCountry = locale.country

        // This throws rather than returning null when supported_locales is missing or is not an
        // object.
        val supportedLocalesJson = root.asJsonObject.get("supported_locales").asJsonObject

        var optOutPersonalInfo: String? = null
        var interstitialData: LocalesRepository.InterstitialData? = null

        // If the device's country or tag key is missing, opt-out and interstitial stay null, even
        // when the content below falls back to US or en-US.
        val countrySpecificConfig = supportedLocalesJson.optJsonObject(currentCountry)
        if (countrySpecificConfig != null) {
            optOutPersonalInfo = countrySpecificConfig.optString("opt_out_personal_info")
            val languageSpecificConfig = countrySpecificConfig.optJsonObject(currentLocale)
            if (languageSpecificConfig != null) {
                val globalHeaderData = languageSpecificConfig.optJsonObject("global_header")
                interstitialData = globalHeaderData?.getAsInterstitialData()
            }
        }

        // Example: for country DE with tag de-DE and no DE key, the US entry is used, and its
        // en-US entry is taken when it has no de-DE. A DE entry that exists but lacks both tags
        // yields null and does not try US.
        val localeSpecificContent = supportedLocalesJson.optJsonObject(currentCountry)
            ?: supportedLocalesJson.optJsonObject(DEFAULT_COUNTRY)

        val content =
            localeSpecificContent?.optJsonObject(currentLocale)
                ?: localeSpecificContent?.optJsonObject(DEFAULT_LOCALE)

        return content?.toLegal(
            optOutPersonalInfo = optOutPersonalInfo,
            interstitial = interstitialData
        )
    }

    private fun JsonObject.toLegal(
        optOutPersonalInfo: String?,
        interstitial: LocalesRepository.InterstitialData?
    ): LocalesRepository.LegalData {
        // privacy_policy and terms_conditions are required, because a missing key makes asString
        // throw, while global_header is optional.
        val privacyPolicies = get("privacy_policy").asString
        val termsConditions = get("terms_conditions").asString
        val globalHeader = optJsonObject("global_header")?.getAsHeaderData()

        return LocalesRepository.LegalData(
            privacyUrl = privacyPolicies,
            termsUrl = termsConditions,
            optOutUrl = optOutPersonalInfo,
            globalHeaderData = globalHeader,
            interstitialData = interstitial
        )
    }

    /**
     * enabled must be present, because a missing key throws here, while the text fields default to
     * empty strings.
     */
    private fun JsonObject.getAsHeaderData(): LocalesRepository.GlobalHeaderData =
        LocalesRepository.GlobalHeaderData(
            enabled = get("enabled").asBoolean,
            headerText = optString("header_text").orEmpty(),
            description = optString("description").orEmpty(),
            ctaText = optString("cta_text").orEmpty(),
            ctaUrl = optString("cta_href").orEmpty()
        )

    /**
     * Unlike the header, a missing flag here means false, and the link stays null when absent.
     */
    private fun JsonObject.getAsInterstitialData(): LocalesRepository.InterstitialData =
        LocalesRepository.InterstitialData(
            enabled = optBoolean("mobile_interstitial_enabled") ?: false,
            url = optString("mobile_interstitial_link")
        )

    companion object {
        private const val DEFAULT_COUNTRY = "US"
        private const val DEFAULT_LOCALE = "en-US"
    }
}
