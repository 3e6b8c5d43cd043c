package com.belrelia.sdk.core.convert_tickets

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.convert_tickets.exceptions.FSConversionNotAuthorizedException
import com.belrelia.sdk.core.convert_tickets.models.checking.CheckConversionStatusResponse
import com.belrelia.sdk.core.convert_tickets.models.conversion.ConvertTicketsResponse
import com.belrelia.sdk.core.entities.network.responses.GsonTicket
import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.http.exceptions.NetworkException
import com.belrelia.sdk.core.networking.AXSCallback
import com.belrelia.sdk.core.toTicket

/**
 * The Convert Tickets Manager provides the ability to work with the Convert Tickets process,
 * which involves performing the conversion of specified event tickets for a user by a specified order from their order history to FlashSeats, as well as verifying the
 * conversion status and retrieving the result.
 *
 * An instance of this class is designed to initiate the ticket conversion process.
 *
 * @param ticketsToConvert - tickets to convert to the FlashSeats.
 */
@Deprecated(message = "use AXSSDK.INSTANCE.getUser().getTickets()")
class ConvertTicketsManager(
    ticketsToConvert: List<GsonTicket>,
    private val contextId: String?,
    private val regionId: String
) {
    /**
     * Membership is matched by ticket id alone, because the order history holds its own ticket
     * objects, not these instances.
     */
    private val ticketsIds: List<String> = ticketsToConvert.map { ticket -> ticket.id }

    // The cached order that contains any of the tickets to convert
    private val order = AXSSDK.getUser().tickets.cachedOrderHistory.data?.orders
        ?.firstOrNull { it.tickets.any { ticket -> ticketsIds.contains(ticket.id) } }

    /**
     * Converted once at construction; later changes to the input list are not reflected.
     */
    private val tickets = ticketsToConvert.map { toTicket(it) }

    /**
     * This method provides the ability to perform the conversion of specified tickets to FlashSeats.
     * An appropriate network request is made and, if succeeded, the information
     * that there was a successful/unsuccessful conversion will be available in the`RequestListener` instance.
     */
    @Deprecated(message = "use AXSSDK.INSTANCE.getUser().getTickets().convertTicketsToFlash")
    fun convertTicketsToFlash(listener: RequestListener<ConvertTicketsResponse.ConversionDetails>?) {
        // Without a cached order containing one of the tickets the request cannot be built, so the
        // listener is told the conversion is not authorized and no network call is made.
        if (order != null) {
            AXSSDK.getUser().tickets.convertTicketsToFlash(order, tickets)
                .executeAsync(object : AXSCallback<ConvertTicketsResponse, AXSAuthorizationApiError> {
                    // Only the conversion details are passed on; the rest of the response is
                    // dropped.
                    override fun onSuccess(
                        t: ConvertTicketsResponse,
                        code: Int
                    ) {
                        listener?.onSuccess(t.details)
                    }

                    // The API error body is discarded and only the HTTP code reaches the listener.
                    override fun onError(t: AXSAuthorizationApiError?, code: Int) {
                        listener?.onFailure(NetworkException(code))
                    }
                })
        } else {
            // Same outcome as a missing order in checkConversionStatus, reported synchronously on
            // the calling thread.
            listener?.onFailure(FSConversionNotAuthorizedException())
        }
    }

    /**
     * This method provides the ability to check conversion status of specified tickets attached to event.
     */
    @Deprecated(message = "use AXSSDK.INSTANCE.getUser().getTickets().checkConversionStatus")
    fun checkConversionStatus(listener: RequestListener<List<String>>?) {
        if (order != null) {
            AXSSDK.getUser().tickets.checkConversionStatus(order, tickets)
                .executeAsync(object : AXSCallback<CheckConversionStatusResponse, AXSAuthorizationApiError> {
                    override fun onSuccess(
                        t: CheckConversionStatusResponse,
                        code: Int
                    ) {
                        // Reduces each status to its ticket id; the status values themselves are
                        // not passed on.
                        listener?.onSuccess(t.statuses.map { status -> status.ticketId })
                    }

                    // As in convertTicketsToFlash, the error body is dropped and only the code is
                    // kept.
                    override fun onError(t: AXSAuthorizationApiError?, code: Int) {
                        listener?.onFailure(NetworkException(code))
                    }
                })
        } else {
            listener?.onFailure(FSConversionNotAuthorizedException())
        }
    }


}
