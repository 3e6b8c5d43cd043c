package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Puts the changed order into the stored order history in place of the order of its unique id.
 * No data when no history is stored or the order is not in it.
 */
class PatchOrderHistory(
    private val getCachedOrderHistory: GetCachedOrderHistory,
    private val storeOrderHistory: StoreOrderHistory,
    private val findOrderById: FindOrderById
) : SyncUseCase<PatchOrderHistory.Request, PatchOrderHistory.Response>() {

    data class Request(val order: AXSOrder)

    data class Response(val order: AXSOrder)

    override fun execute(request: Request): Result<Response> {
        val history = getCachedOrderHistory(GetCachedOrderHistory.Request()).data?.orderHistory ?: return Result()
        findOrderById(FindOrderById.Request(request.order.uniqueOrderId)).data ?: return Result()
        val orders = history.orders.map { if (it.uniqueOrderId == request.order.uniqueOrderId) request.order else it }
        storeOrderHistory(StoreOrderHistory.Request(history.copy(orders = orders)))
        return Result(Response(request.order))
    }
}
