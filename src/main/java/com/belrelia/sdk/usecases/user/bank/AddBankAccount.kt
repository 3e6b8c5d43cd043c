/*
 * Adds a bank account for a user through the repository as a BankAccountOperation.
 * GetCurrentUserProfile is handed to the base class. performBankAccountOperation receives a
 * profile whose id is sent as the user id, alongside the request's user and account attributes.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

internal class AddBankAccount(
    getCurrentUserProfile: GetCurrentUserProfile,
    private val bankAccountRepository: UserBankAccountRepository

) : BankAccountOperation<AddBankAccount.Request, AddBankAccount.Response>(
    getCurrentUserProfile
) {

    data class Request(
        val user: AXSFlashUser,
        val bankAccount: AXSBankAccountAttributes
    )

    /**
     * Response has no fields: its presence alone signals that the account was added.
     */
    class Response

    override suspend fun performBankAccountOperation(request: Request, profile: AXSUserProfile): Result<Response?> {
        return bankAccountRepository
            .addBankAccount(
                fsUser = request.user,
                bankAccount = request.bankAccount,
                userId = profile.id
            )
            .executeAsync()
            .run {
                // Any returned data yields an empty Response, whatever its content. A repository
                // error becomes an Error.
                Result(
                    data = data?.let { Response() },
                    error = error?.let { Error(it) }
                )
            }
    }
}
