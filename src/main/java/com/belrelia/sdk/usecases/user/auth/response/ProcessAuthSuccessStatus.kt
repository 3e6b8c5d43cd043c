package com.belrelia.sdk.usecases.user.auth.response

import com.belrelia.sdk.api.models.user.auth.AXSAuthResponse
import com.belrelia.sdk.api.models.user.auth.AXSProcessAuthRequest
import com.belrelia.sdk.api.models.user.auth.AuthStatus
import com.belrelia.sdk.usecases.base.AsyncUseCase

/**
 * Use case for processing an auth response when authorization is successful
 */
internal class ProcessAuthSuccessStatus(
    private val addMfaRequirements: AddMfaRequirements
) : AsyncUseCase<AXSProcessAuthRequest, AXSAuthResponse>() {
    override suspend fun execute(request: AXSProcessAuthRequest): Result<AXSAuthResponse> {
        // check if steps are required
        val addResult = addMfaRequirements(AddMfaRequirements.Request(request))
        // Non-null assertion holds because AddMfaRequirements always returns a result with data.
        val requirements = addResult.data!!.requirements.toMutableSet()

        // set status to pending requirements or authenticated, and return response
        val status = if (addResult.data!!.mfaStepsRequired) AuthStatus.HasPendingRequirements else AuthStatus.Authenticated
        val response = AXSAuthResponse(
            status,
            request.userId,
            request.email,
            request.phoneNumber,
            request.token,
            requirements,
            request.verifyEmailAttempts,
            addResult.data.verifyEmailForDeviceRecognition)
        return Result(response)
    }
}
