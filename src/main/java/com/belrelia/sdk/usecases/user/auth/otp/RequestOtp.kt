package com.belrelia.sdk.usecases.user.auth.otp

import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpMode
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Use case for requesting a one-time passcode sent to a phone number by text message or call (U4).
 * Written from its callers (the OTP phone number and verification code screens).
 */
class RequestOtp(
    private val authRepository: AuthRepository
) : AsyncUseCase<RequestOtp.Request, RequestOtp.Response>() {

    data class Request(
        val phoneNumber: String,
        val countryCode: Int,
        val mode: AXSOtpMode,
        val phoneId: String?,
        val loginHash: String?,
        val token: AXSAccessToken?
    )

    /** [resendsCount]: the codes requested so far in this session, as the server counts them. */
    data class Response(val resendsCount: Int, val mfaToken: String?)

    override suspend fun execute(request: Request): Result<Response> {
        val response = authRepository.requestOtp(
            request.phoneNumber,
            request.mode,
            request.countryCode,
            request.phoneId,
            request.loginHash,
            request.token
        ).executeAsync()

        val data = response.data?.let { Response(it.numberOfRequests, it.mfaToken) }
        val error = response.error?.let { Error(it, response.responseCode) }
            ?: if (data == null) Error(null, response.responseCode) else null
        return Result(data, error)
    }
}
