/*
 * Turns a raw sign-in answer into an AXSAuthResponse in three steps. It first derives the
 * temporary token, then builds one AXSProcessAuthRequest from the answer and its optional
 * validations block. Last, it hands that request to one of three status processors, chosen by the
 * migration status. The caller's requirement set and MFA flag pass through unchanged; the social
 * sign-in in AuthFlow, for instance, passes CorrectEmail and false.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.api.models.user.auth.AXSAuthResponse
import com.belrelia.sdk.api.models.user.auth.AXSMigrationStatus
import com.belrelia.sdk.api.models.user.auth.AXSProcessAuthRequest
import com.belrelia.sdk.api.models.user.auth.AXSSignInResponse
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthFailedStatus
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthMigrationRequiredStatus
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthSuccessStatus

/**
 * Reads a sign-in or sign-up answer: its token and validations, then the status that its migration
 * code gives, with the requirements still to meet.
 */
class ProcessAuthResponseStatus internal constructor(
    private val parseAccessToken: ParseAccessToken,
    private val processAuthSuccessStatus: ProcessAuthSuccessStatus,
    private val processAuthMigrationRequiredStatus: ProcessAuthMigrationRequiredStatus,
    private val processAuthFailedStatus: ProcessAuthFailedStatus
) : AsyncUseCase<ProcessAuthResponseStatus.Request, AXSAuthResponse>() {

    data class Request(
        val data: AXSSignInResponse,
        val requirements: Set<AXSAuthRequirement>,
        val multiFactorAuthSupported: Boolean
    )

    override suspend fun execute(request: Request): Result<AXSAuthResponse> {
        val data = request.data
        /**
         * ParseAccessToken always wraps a token in its result, so the non-null assertion holds for
         * its return.
         */
        val token = parseAccessToken(ParseAccessToken.Request(data)).data!!.token
        val validations = data.validations
        /**
         * Each check prefers the validations block, then a top-level field where one exists, and
         * otherwise assumes the check passed. For example, null validations and a null
         * emailVerified give isEmailVerified true, and a missing stalePassword gives false. Only
         * the first phone number is kept.
         */
        val processRequest = AXSProcessAuthRequest(
            token = token,
            email = data.email,
            userId = data.userId,
            phoneNumber = validations?.phoneNumbers?.firstOrNull(),
            verifyEmailAttempts = data.emailsSent,
            multiFactorAuthSupported = request.multiFactorAuthSupported,
            isEmailVerified = validations?.emailVerified ?: data.emailVerified ?: true,
            isPasswordStale = validations?.stalePassword ?: data.stalePassword ?: false,
            isDeviceRecognized = validations?.deviceVerified ?: true,
            otpVerified = validations?.otpVerified ?: true,
            requirements = request.requirements,
            lastLogin = data.lastLogin,
            marketingConsent = data.consent
        )

        /**
         * Linked, multiple and failed Flash logins all go to the success processor, an unlinked
         * account to the migration-required one, and any other value to the failure processor.
         */
        return when (data.migrationStatus) {
            AXSMigrationStatus.FS_ACCOUNT_LINKED,
            AXSMigrationStatus.MULTIPLE_FS_ACCOUNTS,
            AXSMigrationStatus.FLASH_LOGIN_FAILED -> processAuthSuccessStatus(processRequest)
            AXSMigrationStatus.FS_ACCOUNT_NOT_LINKED -> processAuthMigrationRequiredStatus(processRequest)
            else -> processAuthFailedStatus(processRequest)
        }
    }
}
