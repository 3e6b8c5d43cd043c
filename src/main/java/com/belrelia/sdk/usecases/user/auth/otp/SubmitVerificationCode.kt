/*
 * Submits a one-time passcode through the auth repository, runs the built request and merges the
 * reply's data and error into one Result. When the reply carries a cookie, that cookie is cached
 * only for the AuthAction type. Any OAuth payload in the reply is parsed into an access token
 * through ParseOAuth. A reply with no cookie gives no response data even if OAuth data came back.
 * The error is wrapped next to whatever data was built, so the caller can receive both.
 */
package com.belrelia.sdk.usecases.user.auth.otp

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.auth.ParseOAuth

/**
 * Use case for verifying a one-time passcode
 */
internal class SubmitVerificationCode(
    private val authRepository: AuthRepository,
    private val parseOAuth: ParseOAuth,
    private val cacheManager: CacheManager
) : AsyncUseCase<SubmitVerificationCode.Request, SubmitVerificationCode.Response>() {
    data class Request(val code: String, val type: AXSOtpType, val token: AXSAccessToken?, val loginHash: String?, val mfaToken: String?)
    /**
     * The token is null when the reply had no OAuth data or parsing it produced no token.
     */
    data class Response(val cookie: String, val token: AXSAccessToken?)

    override suspend fun execute(request: SubmitVerificationCode.Request): Result<SubmitVerificationCode.Response> {
        // get request
        val repoRequest = authRepository.submitOtpVerificationCode(
            request.code,
            request.type,
            request.mfaToken,
            request.loginHash,
            request.token
        )

        // make request
        val response = repoRequest.executeAsync()

        /**
         * Both start as null and are filled independently, so a reply with neither data nor error
         * returns a Result with neither.
         */
        var error: Error? = null
        var result: Response? = null

        // parse values
        if (response.data != null) {
            val cookie = response.data.cookie
            // Without a cookie, result stays null, so any OAuth data in the reply is dropped.
            if (cookie != null) {
                // set otp cookie
                val otpCookie = if (request.type == AXSOtpType.AuthAction) cookie else null
                otpCookie?.let {
                    cacheManager.authOtpCookie = it
                }

                // parse token
                val oauth = response.data.oauth
                var token: AXSAccessToken? = null
                if (oauth != null) {
                    val parseRequest = ParseOAuth.Request(oauth)
                    val parseResult = parseOAuth(parseRequest)

                    // A failed parse leaves the token null instead of failing the call, and the
                    // cookie is still returned.
                    token = parseResult.data?.token
                }

                // populate result
                result = Response(cookie, token)
            }
        }

        // check for errors
        if (response.error != null) {
            error = Error(response.error)
        }

        // get final result
        return Result(result, error)
    }
}
