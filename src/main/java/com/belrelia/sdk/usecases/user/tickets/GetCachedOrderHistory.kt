package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Gives the order history stored on the device, without a network call; it is null when none is
 * stored.
 */
class GetCachedOrderHistory internal constructor(
    private val ticketsRepository: TicketsRepository
) : SyncUseCase<GetCachedOrderHistory.Request, GetCachedOrderHistory.Response>() {

    class Request

    data class Response(val orderHistory: AXSOrderHistory?)

    override fun execute(request: Request): Result<Response> =
        Result(Response(ticketsRepository.getCachedOrderHistory()))
}
