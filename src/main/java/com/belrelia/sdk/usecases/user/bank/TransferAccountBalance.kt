/*
 * Submits a balance transfer to a bank account through the bank-account repository and reports
 * only whether it succeeded. The request supplies the user, the target account, the amount, the
 * instructions and the OTP cookie. The sender's user id comes from the profile that
 * BankAccountOperation passes to performBankAccountOperation.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

class TransferAccountBalance(
    getCurrentUserProfile: GetCurrentUserProfile,
    private val bankAccountRepository: UserBankAccountRepository
) : BankAccountOperation<TransferAccountBalance.Request, TransferAccountBalance.Response>(
    getCurrentUserProfile = getCurrentUserProfile
) {

    data class Request(
        val user: AXSFlashUser,
        val bankAccount: AXSBankAccount,
        val amount: Float,
        val specialInstructions: String = "",
        val otpCookie: String?
    )

    /**
     * Has no fields. A non-null Response in the result only signals that the repository returned
     * data.
     */
    class Response

    override suspend fun performBankAccountOperation(
        request: Request,
        profile: AXSUserProfile
    ): UseCase.Result<Response> {
        // The userId argument is taken from profile.id, not from request.user, so the two
        // identities can come from different sources.
        val response = bankAccountRepository.transferAccountBalance(
            fsUser = request.user,
            account = request.bankAccount,
            userId = profile.id,
            amount = request.amount,
            specialInstructions = request.specialInstructions,
            otpCookie = request.otpCookie
        ).executeAsync()

        // The repository's data value is discarded, and any non-null data becomes an empty
        // Response. Callers learn the outcome only from whether data or error is null.
        return UseCase.Result(
            data = response.data?.let { Response() },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
