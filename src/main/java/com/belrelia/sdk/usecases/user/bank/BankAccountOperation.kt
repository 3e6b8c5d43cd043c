package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * A bank or payout call made for the signed-in user: [performBankAccountOperation] gets the user's
 * profile; with no signed-in user the result is an unauthorized error.
 */
abstract class BankAccountOperation<Request, Response>(
    private val getCurrentUserProfile: GetCurrentUserProfile
) : AsyncUseCase<Request, Response>() {

    abstract suspend fun performBankAccountOperation(request: Request, profile: AXSUserProfile): UseCase.Result<Response?>

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return UseCase.Result(error = UseCase.Error(AXSAuthorizationApiError().apply { unauthorized = true }))
        return performBankAccountOperation(request, profile).let { UseCase.Result(it.data, it.error) }
    }
}
