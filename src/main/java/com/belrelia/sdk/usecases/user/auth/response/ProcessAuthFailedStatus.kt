/*
 * Builds an Unauthorized response that copies the user identity, token, existing requirements and
 * email-attempt count from the request. It adds no requirement and always sets the final flag to
 * false.
 */
package com.belrelia.sdk.usecases.user.auth.response

import com.belrelia.sdk.api.models.user.auth.AXSAuthResponse
import com.belrelia.sdk.api.models.user.auth.AXSProcessAuthRequest
import com.belrelia.sdk.api.models.user.auth.AuthStatus
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Use case for processing an auth response when authorization fails
 */
internal class ProcessAuthFailedStatus : AsyncUseCase<AXSProcessAuthRequest, AXSAuthResponse>() {
    override suspend fun execute(request: AXSProcessAuthRequest): Result<AXSAuthResponse> {
        // Copied so the response does not share the request's set.
        val requirements = request.requirements.toMutableSet()

        // set status to unauthorized, and return response
        val response = AXSAuthResponse(
            AuthStatus.Unauthorized,
            request.userId,
            request.email,
            request.phoneNumber,
            request.token,
            requirements,
            request.verifyEmailAttempts,
            false)
        return Result(response)
    }
}
