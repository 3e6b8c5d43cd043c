/*
 * Groups legal and help links with optional header, interstitial and branding settings; only the
 * privacy and terms URLs are required, and every other field defaults to null or false.
 */
package com.belrelia.sdk.models

data class AXSLegalData(
    val privacyUrl: String,
    val termsUrl: String,
    val purchaseAgreementUrl: String? = null,
    val optOutUrl: String? = null,
    val globalHeaderData: GlobalHeaderData? = null,
    val interstitialData: InterstitialData? = null,
    val axsBrandingBarcodeEnabled: Boolean = false,
    val appleEventRegistrationMessage: String? = null,
    val helpUrl: String? = null
) {
    data class GlobalHeaderData(
        val enabled: Boolean,
        val headerText: String,
        val description: String,
        val ctaText: String,
        val ctaUrl: String
    )

    /**
     * The url can be null whatever enabled is set to.
     */
    data class InterstitialData(
        val url: String?,
        val enabled: Boolean
    )
}
