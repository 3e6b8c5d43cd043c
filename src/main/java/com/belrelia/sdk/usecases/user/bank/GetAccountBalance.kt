/*
 * Reads the stored profile first, since its id is needed for the request. It then asks the bank
 * account repository for the given flash user's balance and maps the repository response onto a
 * use-case result. Data and error are copied across independently.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The sales balance of one of the signed-in user's flash users (B1). With no signed-in user the
 * result is an unauthorized error.
 */
class GetAccountBalance(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val bankAccountRepository: UserBankAccountRepository
) : AsyncUseCase<GetAccountBalance.Request, GetAccountBalance.Response>() {

    data class Request(val user: AXSFlashUser)

    data class Response(val balance: Float)

    /**
     * The profile lookup comes before the repository call, so without a signed-in user no request
     * is built and nothing is sent.
     */
    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return UseCase.Result(error = UseCase.Error(AXSAuthorizationApiError().apply { unauthorized = true }))

        /**
         * executeAsync suspends until the call returns; the profile id pairs the flash user with
         * the signed-in account.
         */
        val response = bankAccountRepository.getAccountBalance(request.user, profile.id).executeAsync()
        /**
         * Data and error are mapped separately, so a response carrying neither gives a result
         * carrying neither.
         */
        return UseCase.Result(
            data = response.data?.let { Response(it.balance) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
