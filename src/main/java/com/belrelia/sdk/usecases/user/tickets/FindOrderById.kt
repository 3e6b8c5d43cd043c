package com.belrelia.sdk.usecases.user.tickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Finds an order of the stored order history by its unique order id; the result holds no data
 * when there is no such order.
 */
class FindOrderById(
    private val getCachedOrderHistory: GetCachedOrderHistory
) : SyncUseCase<FindOrderById.Request, FindOrderById.Response>() {

    data class Request(val orderId: String)

    data class Response(val order: AXSOrder)

    override fun execute(request: Request): Result<Response> {
        val order = getCachedOrderHistory(GetCachedOrderHistory.Request()).data!!.orderHistory
            ?.orders
            ?.firstOrNull { it.uniqueOrderId == request.orderId }

        return Result(data = order?.let { Response(it) })
    }
}
