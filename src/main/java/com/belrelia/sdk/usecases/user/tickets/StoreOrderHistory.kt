/*
 * Hands the order history, or null, to the tickets repository's cache and answers with an empty
 * response.
 */
package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.SyncUseCase

/** Stores the order history on the device (null clears it). */
class StoreOrderHistory internal constructor(
    private val ticketsRepository: TicketsRepository
) : SyncUseCase<StoreOrderHistory.Request, StoreOrderHistory.Response>() {

    data class Request(val orderHistory: AXSOrderHistory?)

    class Response

    /**
     * Gives no error of its own, so callers such as PatchOrderHistory ignore its result.
     */
    override fun execute(request: Request): Result<Response> {
        ticketsRepository.savedOrderHistoryIntoCache(request.orderHistory)
        return Result(Response())
    }
}
