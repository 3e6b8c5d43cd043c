package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import java.util.Date

/**
 * One back end of the user's order history (the accounts one or the dotcom one, as
 * [OrderHistoryApiProvider] picks): the request for the orders of [userId], optionally of tickets in
 * [statuses] and of events ending from [dateFilter] on.
 */
internal interface OrderHistoryApi {
    fun getOrderHistory(
        userId: String,
        dateFilter: Date?,
        statuses: List<AXSTicket.Status>?,
        ignoreCache: Boolean,
    ): AXSRequest<AXSOrderHistory, AXSAuthorizationApiError>
}
