/*
 * Gets its profile from the BankAccountOperation base, which is built with the current-profile use
 * case. The override only issues the repository call for the flash user under that profile's id
 * and maps its response into a result.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The bank accounts of one of the signed-in user's flash users (B1); none saved is an empty list.
 */
class GetBankAccounts(
    getCurrentUserProfile: GetCurrentUserProfile,
    private val bankAccountRepository: UserBankAccountRepository
) : BankAccountOperation<GetBankAccounts.Request, GetBankAccounts.Response>(getCurrentUserProfile) {

    data class Request(val user: AXSFlashUser)

    data class Response(val accounts: List<AXSBankAccount>)

    /**
     * The nullable Response follows the base class contract. Missing response data leaves data
     * null, and only the error, if any, is passed on.
     */
    override suspend fun performBankAccountOperation(request: Request, profile: AXSUserProfile): UseCase.Result<Response?> {
        val response = bankAccountRepository.getBankAccounts(request.user, profile.id).executeAsync()
        return UseCase.Result(
            data = response.data?.let { Response(it.accounts.orEmpty()) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
