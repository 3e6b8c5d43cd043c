/*
 * Lets callers get whichever order history API implementation is currently chosen.
 */
package com.belrelia.sdk.tickets.api.history

internal interface OrderHistoryApiProvider {
    fun getOrderHistoryApi(): OrderHistoryApi
}
