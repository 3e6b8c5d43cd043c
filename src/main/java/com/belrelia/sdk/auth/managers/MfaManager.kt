package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.managers.BaseManager
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.repositories.user.auth.AuthRepository

/**
 * The multi-factor steps of a sign-in or a protected action: the verification e-mail (U7) and the
 * OTP code's request and check (U4, U5), through the SDK's auth repository.
 */
class MfaManager internal constructor(private val repository: AuthRepository) : BaseManager() {

    // The verification e-mails sent for each sign-in (its token): the host's API answers no count, the
    // unverified e-mail screen reads it (its first, second and third e-mail, then the limit).
    private val verificationEmailsSent = mutableMapOf<AXSTempToken, Int>()

    /** Sends the verification e-mail (U7); answers how many were sent for [token] so far. */
    fun sendVerificationEmail(token: AXSTempToken) = AXSPendingResult {
        repository.sendVerificationEmail(token).toResult().map { verificationEmailsSent.merge(token, 1, Int::plus)!! }
    }

    /** The account's verification status (U6), read with the sign-in's [token]. */
    fun getAccountValidationStatus(token: AXSTempToken) = AXSPendingResult {
        repository.getEmailVerificationStatus(token).toResult()
    }

    fun requestOtp(
        phoneNumber: String,
        otpMode: AXSOtpMode,
        countryCode: Int,
        phoneNumberToken: String?,
        accessToken: AXSAccessToken,
    ) = AXSPendingResult {
        repository.requestOtp(phoneNumber, otpMode, countryCode, phoneNumberToken, null, accessToken).toResult()
            .map { AXSRequestOtpResponse(it.mfaToken, it.numberOfRequests) }
    }

    fun submitVerificationCode(
        code: String,
        otpType: AXSOtpType,
        accessToken: AXSAccessToken,
        mfaToken: String?,
    ) = AXSPendingResult {
        repository.submitOtpVerificationCode(code, otpType, mfaToken, null, accessToken).toResult()
            .map { AXSVerifyOtpResponse(it.cookie, it.oauth?.let { oauth -> AXSAccessToken(oauth.accessToken, oauth.refreshToken) }) }
    }
}

/** A requested OTP code: the token its check sends back and how many codes were sent so far. */
data class AXSRequestOtpResponse(val mfaToken: String?, val resendsCount: Int)

/** A checked OTP code: the cookie that marks the device as verified and the token it may issue. */
data class AXSVerifyOtpResponse(val cookie: String?, val token: AXSAccessToken?)
