/*
 * Wraps the signed-in user's ticket actions from AXSSDK (sharing, transferring, revoking and
 * recalling) behind one shared instance obtained from getInstance. Each method turns Gson models
 * or cached order-history tickets into SDK types and starts an asynchronous request. It then
 * reports the result through an optional BasicCallback or TicketSharingCallback. Callers learn of
 * a failure only as a NetworkException carrying the HTTP code. Transfer and recall need the order
 * to be in OrderHistoryManager's cache before they are called.
 */
package com.belrelia.sdk.core.repositories.tickets

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.entities.network.responses.GsonOrder
import com.belrelia.sdk.core.entities.network.responses.GsonTicket
import com.belrelia.sdk.core.http.exceptions.NetworkException
import com.belrelia.sdk.core.managers.order_history.OrderHistoryManager
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.core.networking.AXSCallback
import com.belrelia.sdk.core.toOrder
import com.belrelia.sdk.core.toTicket

class TicketsRepository private constructor() {

    /**
     * Used by shareTickets, which signals completion through onFinish and failures through
     * onError.
     */
    interface TicketSharingCallback {
        fun onProgress(isSuccess: Boolean, currentProgress: Int)
        fun onFinish()
        fun onError(error: Throwable)
    }

    interface BasicCallback {
        fun onSuccess()
        fun onError(error: Throwable)
    }

    /**
     * Converts every Gson ticket and the order to SDK models and shares them with the named
     * recipient; a null callback leaves the outcome unobserved.
     */
    fun shareTickets(
        order: GsonOrder,
        tickets: List<GsonTicket>,
        firstName: String,
        lastName: String,
        email: String,
        callback: TicketSharingCallback?
    ) {
        AXSSDK.getUser()
            .tickets
            .shareETickets(tickets.map { it.toTicket() }, order.toOrder(), firstName, lastName, email)
            .executeAsync(object : AXSCallback<Int, AXSAuthorizationApiError> {
                override fun onSuccess(t: Int, code: Int) {
                    callback?.onFinish()
                }

                // The error body t is dropped, so callers see only the HTTP status code.
                override fun onError(t: AXSAuthorizationApiError?, code: Int) {
                    callback?.onError(NetworkException(code))
                }
            })
    }

    fun transferTickets(
        orderNumber: String,
        ticketIds: List<String>,
        firstName: String,
        lastName: String,
        email: String,
        message: String,
        callback: BasicCallback?
    ) {
        // The order is looked up by its number in OrderHistoryManager's cache.
        val order = OrderHistoryManager.getInstance().getCachedOrderByOrderNumber(orderNumber)
        // A missing order throws synchronously to the caller, before any request starts, and the
        // callback is never invoked.
        if (order == null) {
            throw NullPointerException()
        }
        // Collects matching tickets from all cached orders, not just this one. With cached tickets
        // a, b and c and ticketIds [a, c, x], tickets a and c are sent and the unknown x is
        // dropped. With no cached data the list is empty.
        val tickets = AXSSDK.getUser()
            .tickets
            .cachedOrderHistory
            .data
            ?.orders
            ?.flatMap { it.tickets }
            ?.filter { ticket -> ticket.id in ticketIds }
            ?: emptyList()

        AXSSDK.getUser()
            .tickets
            .transferFlashTickets(
                tickets,
                order.toOrder(),
                AXSTransferRecipient(
                    email,
                    firstName,
                    lastName,
                    message
                )
            ).executeAsync(object : AXSCallback<String, AXSAuthorizationApiError> {
                override fun onSuccess(t: String, code: Int) {
                    callback?.onSuccess()
                }

                override fun onError(t: AXSAuthorizationApiError?, code: Int) {
                    callback?.onError(NetworkException(code))
                }
            })
    }

    fun revokeTicket(order: GsonOrder, ticket: GsonTicket, callback: BasicCallback?) {
        AXSSDK.getUser()
            .tickets
            .revokeETicket(ticket.toTicket(), order.toOrder())
            .executeAsync(object : AXSCallback<String, AXSAuthorizationApiError> {
                override fun onSuccess(t: String, code: Int) {
                    callback?.onSuccess()
                }

                override fun onError(t: AXSAuthorizationApiError?, code: Int) {
                    callback?.onError(NetworkException(code))
                }
            })
    }

    /**
     * Recalls tickets for a cached order, using the same order lookup and ticket filtering as
     * transferTickets.
     */
    fun recallTicket(
        orderNumber: String,
        ticketIds: List<String>,
        transferredTickets: List<GsonTicket>,
        callback: BasicCallback?
    ) {
        val order = OrderHistoryManager.getInstance().getCachedOrderByOrderNumber(orderNumber)
        // Same synchronous failure as in transferTickets when the order is not cached.
        if (order == null) {
            throw NullPointerException()
        }
        val tickets = AXSSDK.getUser()
            .tickets
            .cachedOrderHistory
            .data
            ?.orders
            ?.flatMap { it.tickets }
            ?.filter { ticket -> ticket.id in ticketIds }
            ?: emptyList()
        AXSSDK.getUser()
            .tickets
            .recallFlashTickets(tickets, order.toOrder())
            .executeAsync(object : AXSCallback<String, AXSAuthorizationApiError> {
                override fun onSuccess(t: String, code: Int) {
                    callback?.onSuccess()
                }

                override fun onError(t: AXSAuthorizationApiError?, code: Int) {
                    callback?.onError(NetworkException(code))
                }
            })
    }

    companion object {

        private var instance: TicketsRepository? = null

        /**
         * Creates the instance lazily on the first call and returns that same instance afterwards.
         */
        @JvmStatic
        fun getInstance(): TicketsRepository {
            if (instance == null) {
                instance = TicketsRepository()
            }

            return instance ?: throw NullPointerException()
        }
    }
}
