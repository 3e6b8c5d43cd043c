/*
 * Creates an account through the auth repository from the request's name, email, password,
 * marketing consent, accepted legal data and optional location. The call runs with execute, not
 * the executeAsync used for sign-in. If the response has no data, it returns an error result that
 * wraps the response error, with no error tracking. On success it sends a "createAccount"
 * analytics event with the returned identity fields. It then returns whatever
 * ProcessAuthResponseStatus produces for the user details.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.api.models.user.auth.AXSAuthResponse
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class SignUp(
    private val authRepository: AuthRepository,
    private val processAuthResponse: ProcessAuthResponseStatus,
    private val analyticsProvider: AnalyticsProvider
) : AsyncUseCase<SignUp.Request, AXSAuthResponse>() {

    data class Request(
        val firstName: String,
        val lastName: String,
        val email: String,
        val password: String,
        val isMarketingConsentAccepted: Boolean,
        val acceptedLegalData: AXSLegalData,
        val location: AXSLocation?
    )

    override suspend fun execute(request: Request): Result<AXSAuthResponse> {
        /**
         * Each request field is passed in order, and the nullable location is forwarded as it is.
         */
        val signUp =
            authRepository.signUp(
                request.firstName,
                request.lastName,
                request.email,
                request.password,
                request.isMarketingConsentAccepted,
                request.acceptedLegalData,
                request.location
            )

        val signUpResponse = signUp.execute()
        val userDetails = signUpResponse.data
        if (userDetails == null) {
            return Result(error = Error(signUpResponse.error))
        } else {
            // The event logs the email and names as the server returned them, not the request
            // values.
            val attrib =
                mapOf(
                    "email" to userDetails.email,
                    "firstName" to userDetails.firstName,
                    "lastName" to userDetails.lastName,
                    "userId" to userDetails.userId,
                    "axsClientId" to userDetails.axsClientId,
                    "codeMessage" to userDetails.codeMessage
                )
            analyticsProvider.trackEventWithValue("createAccount", attrib)
        }

        /**
         * This is the same hand-off as sign-in and is reached only with non-null user details.
         */
        return processAuthResponse(ProcessAuthResponseStatus.Request(userDetails, emptySet(), true))
    }
}
