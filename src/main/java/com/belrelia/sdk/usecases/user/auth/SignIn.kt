/*
 * Signs a user in by email and password through the auth repository and awaits the call with
 * executeAsync. If the response has no data, it returns an error result. If it has data, it sends
 * a "signIn" analytics event with account and verification flags. It then passes the user details
 * to ProcessAuthResponseStatus and returns that result.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.analytics.errors.AXSErrorTracker
import com.belrelia.sdk.api.models.user.auth.AXSAuthResponse
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class SignIn(
    private val authRepository: AuthRepository,
    private val processAuthResponse: ProcessAuthResponseStatus,
    private val errorTracker: AXSErrorTracker,
    private val analyticsProvider: AnalyticsProvider
) : AsyncUseCase<SignIn.Request, AXSAuthResponse>() {

    data class Request(
        val email: String,
        val password: String
    )

    override suspend fun execute(request: Request): Result<AXSAuthResponse> {
        val signIn = authRepository.signIn(request.email, request.password)

        /**
         * The repository call is built first and only awaited here, so the response code, data and
         * error all come from this one response.
         */
        val signInResponse = signIn.executeAsync()
        val userDetails = signInResponse.data
        if (userDetails == null) {
            // Only 400 responses are reported to the error tracker
            if (signInResponse.responseCode == 400) {
                // A 400 response with a null error is not tracked.
                signInResponse.error?.let { error ->
                    errorTracker.trackError(error, "response code: ${signInResponse.responseCode}")
                }
            }
            // The error result wraps the response's error even if it is null.
            return Result(error = Error(signInResponse.error))
        } else {
            // If validations is null, deviceVerified is logged as null and the event is still
            // sent.
            val attrib =
                mapOf(
                    "userId" to userDetails.userId,
                    "axsClientId" to userDetails.axsClientId,
                    "lastLogin" to userDetails.lastLogin,
                    "emailVerified" to userDetails.emailVerified,
                    "stalePassword" to userDetails.stalePassword,
                    "deviceVerified" to userDetails.validations?.deviceVerified
                )
            analyticsProvider.trackEventWithValue("signIn", attrib)
        }

        /**
         * This is reached only when userDetails is non-null, because the failure branch has
         * already returned.
         */
        return processAuthResponse(ProcessAuthResponseStatus.Request(userDetails, emptySet(), true))
    }
}
