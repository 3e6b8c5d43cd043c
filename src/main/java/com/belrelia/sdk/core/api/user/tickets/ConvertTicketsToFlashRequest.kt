/*
 * Converts chosen tickets of an order through the conversion API, using the signed-in user id, the
 * order's contextId, the ticket barcodes and the order's region id. A missing id returns an error
 * request without calling the network. A response with data also prunes the cached order.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.convert_tickets.models.conversion.ConvertTicketsResponse
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

internal suspend fun TicketsRepository.convertTicketsToFlashRequest(
    order: AXSOrder,
    tickets: List<AXSTicket>
): AXSRequest<ConvertTicketsResponse> {
    // With no profile or user id, the call ends here with an authorization error that carries
    // ConvertTicketsUserIdHandler.
    val userId = (userRepositoryProvider() as UserRepository).profile?.userId ?: return AXSRequest<ConvertTicketsResponse>(
        error = AXSAuthorizationApiError().with(ConvertTicketsUserIdHandler)
    )
    val entitlementId = order.contextId ?: return AXSRequest<ConvertTicketsResponse>(error = AXSAuthorizationApiError())
    val coreResponse = AXSCall {
        // Tickets without a barcode are left out, so three tickets with one null barcode send two
        // barcodes.
        conversionApiProvider().convertTickets(
            userId,
            entitlementId,
            tickets.mapNotNull { it.barcode },
            order.region.regionId
        )
    }.execute()
    if (coreResponse.data != null) {
        // Converted tickets are dropped from the cached order
        updateCachedOrder(
            order = order.copy(tickets = order.tickets.filter { ticket -> ticket !in tickets })
        )
    }
    return coreResponse.toRequest()
}
