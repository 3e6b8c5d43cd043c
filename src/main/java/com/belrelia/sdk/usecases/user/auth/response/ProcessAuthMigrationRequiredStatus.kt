/*
 * Builds a pending-requirements response for accounts that need migration. AddMfaRequirements
 * computes the multi-factor steps, and Migration is added on top of them. The status is always
 * HasPendingRequirements, whether or not any other step is required.
 */
package com.belrelia.sdk.usecases.user.auth.response

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.api.models.user.auth.AXSAuthResponse
import com.belrelia.sdk.api.models.user.auth.AXSProcessAuthRequest
import com.belrelia.sdk.api.models.user.auth.AuthStatus
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Use case for processing an auth response when legacy migration is required
 */
internal class ProcessAuthMigrationRequiredStatus(
    private val addMfaRequirements: AddMfaRequirements
) : AsyncUseCase<AXSProcessAuthRequest, AXSAuthResponse>() {
    override suspend fun execute(request: AXSProcessAuthRequest): Result<AXSAuthResponse> {
        // create required steps
        val requirementsResult = addMfaRequirements(AddMfaRequirements.Request(request))
        // The non-null assertion relies on AddMfaRequirements returning data, which its execute
        // always supplies.
        val requirements = requirementsResult.data!!.requirements.toMutableSet()

        // add migration requirement
        requirements.add(AXSAuthRequirement.Migration)

        // send auth response
        val response = AXSAuthResponse(
            AuthStatus.HasPendingRequirements,
            request.userId,
            request.email,
            request.phoneNumber,
            request.token,
            requirements,
            request.verifyEmailAttempts,
            requirementsResult.data.verifyEmailForDeviceRecognition)

        // The device-recognition flag passes through unchanged, because adding Migration does not
        // affect the email or device checks.
        return Result(response)
    }
}
