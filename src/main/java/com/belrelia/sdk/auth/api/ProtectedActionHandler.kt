package com.belrelia.sdk.auth.api

import com.belrelia.sdk.api.AXSOtpError
import com.belrelia.sdk.models.AXSOtpType

/**
 * Runs a call that the back end protects with a one-time password (written from its caller, the
 * sales balance transfer): a failure that asks for the code (a 403 whose error is an [AXSOtpError]
 * asking for the protection or the session token) becomes [OperationResult.OtpVerificationRequired]
 * of its type, so that the screen runs the OTP step and calls again with the cookie it passes.
 */
class ProtectedActionHandler {

    sealed class OperationResult<out T> {
        data class Success<T>(val data: T) : OperationResult<T>()
        data class Failure(val error: Throwable?) : OperationResult<Nothing>()
        data class OtpVerificationRequired(val type: AXSOtpType) : OperationResult<Nothing>()
    }

    suspend fun <T> runProtectedCall(call: suspend () -> Result<T>): OperationResult<T> {
        val result = call()
        val error = result.exceptionOrNull() ?: return OperationResult.Success(result.getOrThrow())
        val otpError = error as? AXSOtpError
        return when {
            otpError?.otpProtectionTokenRequired == true -> OperationResult.OtpVerificationRequired(AXSOtpType.ProtectedAction)
            otpError?.otpSessionTokenRequired == true -> OperationResult.OtpVerificationRequired(AXSOtpType.AuthAction)
            else -> OperationResult.Failure(error)
        }
    }
}
