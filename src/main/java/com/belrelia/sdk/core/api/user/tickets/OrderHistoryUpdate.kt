/*
 * Fetches the user's order history, restores orders of failed systems from the cache, then stores
 * and returns the merged history; with no user id it returns an authorization error without
 * calling the API.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.yield

internal suspend fun TicketsRepository.updateOrderHistory(
    date: Date? = null,
    statuses: List<String> = emptyList()
): AXSRequest<AXSOrderHistory> {
    // With no date given, the default is two days before now, computed on a UTC calendar.
    val orderDate = date ?: Calendar.getInstance(
        TimeZone.getTimeZone("UTC")
    ).apply {
        add(Calendar.DATE, -2)
    }.time

    val userId = userRepositoryProvider().profile?.userId
        ?: return AXSRequest<AXSOrderHistory>(null, AXSAuthorizationApiError().with { }, 0)

    var orderHistoryResponse = AXSCall {
        orderHistoryApiProvider().getOrderHistory(userId, orderDate, statuses)
    }.execute()

    // A failed call returns its error as a request without touching the cache.
    var result = orderHistoryResponse.data ?: return orderHistoryResponse.toRequest()

    //If failedServices isn't null or empty we have to check the cached orders for the data that wasn't included in the response data for these systems
    val cachedHistory = cacheManagerProvider().orderHistory
    val failedServices = result.failedServices
    if (cachedHistory != null && !failedServices.isNullOrEmpty()) {
        // Only cached orders whose system is listed as failed are appended after the fresh ones.
        val unavailableData = cachedHistory.orders.filter {
            failedServices.contains(it.system)
        }
        val resultOrders = ArrayList<AXSOrder>().apply {
            addAll(result.orders)
            addAll(unavailableData)
        }
        result = result.copy(orders = resultOrders)
    }
    // yield lets a cancelled coroutine stop here before the cache is overwritten.
    yield()
    cacheManagerProvider().setOrderHistory(result)
    return AXSRequest(result, null, 0)
}
