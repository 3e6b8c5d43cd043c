package com.belrelia.sdk.api.deserializers.locales

import com.belrelia.sdk.core.api.optBoolean
import com.belrelia.sdk.core.api.optInt
import com.belrelia.sdk.core.api.optJsonObject
import com.belrelia.sdk.core.api.optString
import com.belrelia.sdk.models.AXSLegalData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Locale

internal class LocalesDeserializer : JsonDeserializer<AXSLegalData> {
    private fun getAsHeaderData(json: JsonObject): AXSLegalData.GlobalHeaderData {
        return AXSLegalData.GlobalHeaderData(
            enabled = json["enabled"].asBoolean,
            text = optString(json, key = "header_text").orEmpty(),
            description = optString(json, key = "description").orEmpty(),
            ctaLabel = optString(json, key = "cta_text").orEmpty(),
            ctaUri = optString(json, key = "cta_href").orEmpty()
        )
    }

    private fun getAsInterstitialData(json: JsonObject): AXSLegalData.InterstitialData {
        return AXSLegalData.InterstitialData(
            mobileInterstitialLink = optString(json, key = "mobile_interstitial_link"),
            enabled = optBoolean(json, key = "mobile_interstitial_enabled") ?: false
        )
    }

    private fun toLegal(json: JsonObject): AXSLegalData {
        // "privacy_policy" and "terms_conditions" are required, and reading them throws if either
        // is absent. The other fields are optional.
        val privacyPolicyLink = json["privacy_policy"].asString
        val termsCondition = json["terms_conditions"].asString
        val purchaseAgreement = optString(json, key = "purchase_agreement")
        val header = optJsonObject(json, "global_header")?.let { getAsHeaderData(it) }

        return AXSLegalData(
            privacyPolicyLink = privacyPolicyLink,
            termsConditionLink = termsCondition,
            purchaseAgreementLink = purchaseAgreement,
            header = header,
        )
    }

    override fun deserialize(
        root: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AXSLegalData? {
        // The device default locale drives the lookup. For example, a locale of fr-CA gives the
        // tag "fr-CA" and the country "CA".
        val locale = Locale.getDefault()
        val localeCode = locale.toLanguageTag()
        val country: String = locale.country

        val source = root.asJsonObject
        // "supported_locales" is required. If it is missing, this line throws instead of returning
        // null.
        val supportedLocales = source["supported_locales"].asJsonObject

        var interstitialData: AXSLegalData.InterstitialData? = null
        var optOutPersonalInfo: String? = null
        var isMobile = false
        var swapUrl: String? = null

        // Country-level extras are read only from an exact country match. When the US fallback is
        // used instead, these stay null or false.
        optJsonObject(supportedLocales, country)?.let { countrySpecificLocale ->
            optOutPersonalInfo = optString(countrySpecificLocale, key = "opt_out_personal_info")

            // The interstitial data comes from this locale's "global_header" object, the same one
            // toLegal reads for the header. It is only filled when the exact language tag is
            // present, never from the "en-US" fallback.
            interstitialData = optJsonObject(countrySpecificLocale, localeCode)
                ?.let { optJsonObject(it, key = "global_header") }
                ?.let { getAsInterstitialData(it) }

            // Only an integer value of exactly 1 sets isMobile. If the key is missing or holds any
            // other value, isMobile stays false.
            isMobile = optInt(countrySpecificLocale, key = "isMobile") == 1
            swapUrl = optString(countrySpecificLocale, key = "eventRegistrationMessage")
        }

        // Falls back to the default country and locale when no exact match exists
        val defaultData =
            optJsonObject(supportedLocales, country) ?: optJsonObject(supportedLocales, key = DEFAULT_COUNTRY)

        // The locale object is looked up by full language tag, falling back to "en-US" inside
        // whichever country object was chosen. A null result means neither exists, and then the
        // deserializer returns null.
        return defaultData?.run {
            optJsonObject(this, localeCode) ?: optJsonObject(this, key = DEFAULT_LOCALE)
        }?.let {
            toLegal(it).copy(
                optOutOfPersonalInfoLink = optOutPersonalInfo,
                interstitialData = interstitialData,
                isMobile = isMobile,
                swapUrl = swapUrl,
            )
        }
    }

    companion object {
        private const val DEFAULT_LOCALE = "en-US"
        private const val DEFAULT_COUNTRY = "US"
    }
}
