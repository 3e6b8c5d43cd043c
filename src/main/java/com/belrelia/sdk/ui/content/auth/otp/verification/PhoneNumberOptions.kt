/*
 * Serializable value pairing a phone number and country code with optional id, login hash, MFA
 * token and a resend count.
 */
package com.belrelia.sdk.ui.content.auth.otp.verification

import java.io.Serializable

data class PhoneNumberOptions(
    val phoneNumber: String,
    val countryCode: Int,
    val phoneId: String?,
    val loginHash: String?,
    val mfaToken: String?,
    val codeResendsCount: Int
) : Serializable
