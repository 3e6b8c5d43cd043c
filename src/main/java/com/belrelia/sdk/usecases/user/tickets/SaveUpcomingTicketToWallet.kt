package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The link that saves the signed-in user's tickets to Google Wallet (written from its caller, the wallet
 * explanation screen): the tickets repository asks the wallet pass service for the profile's pass. With
 * no signed-in user the result is an unauthorized error.
 */
class SaveUpcomingTicketToWallet internal constructor(
    private val ticketsRepository: TicketsRepository,
    private val getCurrentUserProfile: GetCurrentUserProfile,
) : AsyncUseCase<SaveUpcomingTicketToWallet.Request, SaveUpcomingTicketToWallet.Response>() {

    class Request

    data class Response(val walletUri: String)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
            ?: return UseCase.Result(error = UseCase.Error(AXSAuthorizationApiError().apply { unauthorized = true }))

        val response = ticketsRepository.getWalletPassUri(profile).executeAsync()
        return UseCase.Result(
            data = response.data?.let { Response(it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
