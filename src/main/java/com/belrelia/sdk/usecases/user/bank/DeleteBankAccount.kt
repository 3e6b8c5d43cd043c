/*
 * Deletes the given bank account through the bank account repository. It relies on
 * BankAccountOperation to fetch the signed-in profile first and to return an unauthorized error
 * when there is none. The profile's id is sent along with the flash user and the account.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * Removes a bank account of one of the signed-in user's flash users (B1).
 */
class DeleteBankAccount(
    getCurrentUserProfile: GetCurrentUserProfile,
    private val bankAccountRepository: UserBankAccountRepository
) : BankAccountOperation<DeleteBankAccount.Request, DeleteBankAccount.Response>(getCurrentUserProfile) {

    data class Request(val user: AXSFlashUser, val bankAccount: AXSBankAccount)

    class Response

    override suspend fun performBankAccountOperation(request: Request, profile: AXSUserProfile): UseCase.Result<Response?> {
        val response = bankAccountRepository.deleteBankAccount(request.user, request.bankAccount, profile.id).executeAsync()
        // Any data yields an empty Response; data and error are mapped independently, so both may
        // be absent.
        return UseCase.Result(
            data = response.data?.let { Response() },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
