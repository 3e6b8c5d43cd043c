/*
 * Wraps the order history API's requests in AXSCall objects and exposes the cache manager's order
 * history. getCachedOrderHistory returns that cache's StateFlow, and saveOrderHistoryIntoCache
 * passes a result to the same cache through setData.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.shared.models.AXSPurchasedOrder
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.tickets.api.history.users.OrderHistoryApi
import com.belrelia.sdk.tickets.cache.CacheManager
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

internal class OrderHistoryRepository(
    private val orderHistoryApi: OrderHistoryApi,
    private val cacheManager: CacheManager,
) {
    fun getOrderHistory(
        userId: String,
        endDate: Date?,
        statuses: List<AXSTicket.Status>?,
        ignoreCache: Boolean,
        forceRefresh: Boolean,
        groupByEvent: Boolean = true,
    ): AXSCall<AXSOrderHistory, AXSAuthorizationApiError> =
        AXSCall {
            // groupByEvent goes in before forceRefresh here, which is not the order this method
            // declares them in, so check argument positions when either signature changes.
            orderHistoryApi.getOrderHistory(
                userId,
                endDate,
                statuses,
                ignoreCache,
                groupByEvent,
                forceRefresh
            )
        }

    fun getCachedOrderHistory(): StateFlow<AXSOrderHistory> = cacheManager.orderHistory.data

    fun saveOrderHistoryIntoCache(orderHistory: AXSOrderHistory) {
        cacheManager.orderHistory.setData(orderHistory)
    }

    /**
     * Maps the API response down to its orders list, so callers get only the purchased orders.
     */
    fun getPurchasedOrders(): AXSCall<List<AXSPurchasedOrder>, AXSAuthorizationApiError> =
        AXSCall { orderHistoryApi.getPurchasedOrders() }.map { it.orders }
}
