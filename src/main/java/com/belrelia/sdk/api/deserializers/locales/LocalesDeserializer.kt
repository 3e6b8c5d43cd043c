/*
 * Builds AXSLegalData from a locales payload using the device's default Locale. It picks the
 * country entry under "supported_locales", then the entry for the full language tag inside that
 * country entry. toLegal reads the legal URLs and header from that locale entry. Opt-out link,
 * interstitial data, barcode flag and registration message come from the exact country entry and
 * are applied afterwards with copy. The result is null when neither the country nor "US" exists,
 * or when the chosen country has neither the locale nor "en-US".
 */
package com.belrelia.sdk.api.deserializers.locales

import com.belrelia.sdk.api.optBoolean
import com.belrelia.sdk.api.optInt
import com.belrelia.sdk.api.optJsonObject
import com.belrelia.sdk.api.optString
import com.belrelia.sdk.models.AXSLegalData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Locale

internal class LocalesDeserializer : JsonDeserializer<AXSLegalData> {
    /**
     * "enabled" must be present, because asBoolean is read directly. Each text field becomes an
     * empty string when its key is absent.
     */
    private fun getAsHeaderData(json: JsonObject): AXSLegalData.GlobalHeaderData {
        return AXSLegalData.GlobalHeaderData(
            enabled = json["enabled"].asBoolean,
            headerText = json.optString("header_text").orEmpty(),
            description = json.optString("description").orEmpty(),
            ctaText = json.optString("cta_text").orEmpty(),
            ctaUrl = json.optString("cta_href").orEmpty()
        )
    }

    /**
     * url stays null when the link is absent, and enabled defaults to false.
     */
    private fun getAsInterstitialData(json: JsonObject): AXSLegalData.InterstitialData {
        return AXSLegalData.InterstitialData(
            url = json.optString("mobile_interstitial_link"),
            enabled = json.optBoolean("mobile_interstitial_enabled") ?: false
        )
    }

    /**
     * "privacy_policy" and "terms_conditions" are read directly, so both must be present. The
     * purchase agreement and "global_header" are optional and stay null when missing.
     */
    private fun toLegal(json: JsonObject): AXSLegalData {
        val privacyPolicyLink = json["privacy_policy"].asString
        val termsCondition = json["terms_conditions"].asString
        val purchaseAgreement = json.optString("purchase_agreement")
        val header = json.optJsonObject("global_header")?.let { getAsHeaderData(it) }

        return AXSLegalData(
            privacyUrl = privacyPolicyLink,
            termsUrl = termsCondition,
            purchaseAgreementUrl = purchaseAgreement,
            globalHeaderData = header,
        )
    }

    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AXSLegalData? {
        // For a device locale of French (Canada), localeCode is "fr-CA" and country is "CA". Both
        // keys are used for lookups below.
        val locale = Locale.getDefault()
        val localeCode = locale.toLanguageTag()
        val country: String = locale.country

        val source = root.asJsonObject
        val supportedLocales = source["supported_locales"].asJsonObject

        var interstitialData: AXSLegalData.InterstitialData? = null
        var optOutPersonalInfo: String? = null
        var isMobile = false
        var swapUrl: String? = null

        // These country-level values are read only on an exact country match. When the lookup
        // falls back to "US", they keep their null or false defaults.
        supportedLocales.optJsonObject(country)?.let { countrySpecificLocale ->
            optOutPersonalInfo = countrySpecificLocale.optString("opt_out_personal_info")

            // Interstitial data comes from the "global_header" of the exact locale entry only. The
            // "en-US" fallback is never consulted here.
            interstitialData = countrySpecificLocale.optJsonObject(localeCode)
                ?.let { it.optJsonObject("global_header") }
                ?.let { getAsInterstitialData(it) }

            // Only the integer 1 turns the barcode flag on. Any other value, or a missing key,
            // leaves it false.
            isMobile = countrySpecificLocale.optInt("isMobile") == 1
            swapUrl = countrySpecificLocale.optString("eventRegistrationMessage")
        }

        // Falls back to the default country and locale when no exact match exists
        val defaultData =
            supportedLocales.optJsonObject(country) ?: supportedLocales.optJsonObject(DEFAULT_COUNTRY)

        return defaultData?.run {
            // The locale fallback works inside whichever country entry was chosen. With "CA"
            // present but no "fr-CA", the "CA" object's "en-US" entry is used.
            this.optJsonObject(localeCode) ?: this.optJsonObject(DEFAULT_LOCALE)
        }?.let {
            toLegal(it).copy(
                optOutUrl = optOutPersonalInfo,
                interstitialData = interstitialData,
                axsBrandingBarcodeEnabled = isMobile,
                appleEventRegistrationMessage = swapUrl,
            )
        }
    }

    companion object {
        private const val DEFAULT_LOCALE = "en-US"
        private const val DEFAULT_COUNTRY = "US"
    }
}
