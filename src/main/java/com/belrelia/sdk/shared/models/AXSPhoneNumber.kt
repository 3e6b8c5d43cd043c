package com.belrelia.sdk.shared.models

/**
 * A phone number split into its country calling code (e.g. 44) and the subscriber number.
 */
data class AXSPhoneNumber(
    val countryCode: Int,
    val number: String,
)
