/*
 * Adds steps to the request's existing requirement set from its verification flags and reports
 * whether any step is pending. Email and device checks share the single VerifyEmail entry. The
 * verifyEmailForDeviceRecognition flag marks the case where that step exists only because the
 * device is unrecognized.
 */
package com.belrelia.sdk.usecases.user.auth.response

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.api.models.user.auth.AXSProcessAuthRequest
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Use case for adding mfa requirements based on the given AXSProcessAuthRequest
 */
internal class AddMfaRequirements: SyncUseCase<AddMfaRequirements.Request, AddMfaRequirements.Response>() {
    data class Request(val data: AXSProcessAuthRequest)
    /**
     * mfaStepsRequired comes only from the four checks below, so requirements already in the input
     * set never make it true.
     */
    data class Response(val requirements: Set<AXSAuthRequirement>, val mfaStepsRequired: Boolean, val verifyEmailForDeviceRecognition: Boolean)

    override fun execute(request: Request): Result<Response> {
        // get initial values
        val data = request.data
        /**
         * Copied so the request's set is left unchanged, and adding a requirement that is already
         * present has no effect.
         */
        val requirements = data.requirements.toMutableSet()

        // determine if steps are needed
        val needsEmailVerification = data.multiFactorAuthSupported && !data.isEmailVerified
        val needsUpdatePassword = data.multiFactorAuthSupported && data.isPasswordStale
        val needsDeviceVerification = !data.isDeviceRecognized
        val needsOtpVerification = !data.otpVerified

        /**
         * Example: multi-factor supported, email verified and device unrecognized gives
         * VerifyEmail with the device flag true; if the email is also unverified, the flag is
         * false.
         */
        if (needsEmailVerification || needsDeviceVerification) {
            requirements.add(AXSAuthRequirement.VerifyEmail)
        }

        if (needsUpdatePassword) {
            requirements.add(AXSAuthRequirement.UpdatePassword)
        }

        if (needsOtpVerification) {
            requirements.add(AXSAuthRequirement.Otp)
        }

        // populate result
        val result = Response(
            requirements,
            needsEmailVerification || needsDeviceVerification || needsUpdatePassword || needsOtpVerification,
            needsDeviceVerification && !needsEmailVerification
        )

        // return result
        return Result(result)
    }
}
