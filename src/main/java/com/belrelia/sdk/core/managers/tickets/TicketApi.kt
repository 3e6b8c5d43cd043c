/*
 * Sends status changes for one ticket of one order. The constructor copies the order's identifiers
 * and picks the event code and seat name according to order.provider. Each public action builds a
 * map payload, and changeTicketStatus posts it to an endpoint keyed by the current user and the
 * order number. Forwarding, revoking and accepting differ only in the status string and the fields
 * they include. Results arrive asynchronously through the nested Callback.
 */
package com.belrelia.sdk.core.managers.tickets

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.entities.network.responses.GsonOrder
import com.belrelia.sdk.core.entities.network.responses.GsonTicket
import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkClientProvider
import com.belrelia.sdk.core.http.NetworkResponse
import com.belrelia.sdk.core.http.clients.NetworkClient
import com.belrelia.sdk.core.models.UserPreference

@Deprecated("use AXSSDK.INSTANCE.getUser().getTickets")
class TicketApi(order: GsonOrder, ticket: GsonTicket) {

    private var orderNumber = order.orderNumber
    private var ticketingSystem: String? = order.ticketingSystem
    private var flashSeatsMemberId: Long? = order.memberId
    private var flashSeatsMobileId: Long? = order.mobileId
    /**
     * When the order carries no region, the one from the locales repository is used instead.
     */
    private var regionId: String? = order.regionId ?: AXSSDK.Modules.Repositories.locales.regionId

    /**
     * These defaults of empty strings and zero stay in place for any provider value that neither
     * branch below matches.
     */
    private var eventCode : String = ""
    private var seatName = ""
    private var fulfillmentId = ""
    private var itemNumber = 0

    init {

        // Providers 0 and 1 fill all four fields. Provider 2 sets only eventCode and seatName, so
        // its fulfillmentId stays "" and its itemNumber stays 0.
        when (order.provider) {
            0, 1 -> {
                eventCode = order.firstProduct?.eventCode ?: ""
                seatName = ticket.name
                itemNumber = ticket.itemNumber ?: 0
                fulfillmentId = ticket.fulfillmentId ?: ""
            }

            2 -> {
                eventCode = order.firstProduct?.firstEvent?.eventId ?: ""
                // A non-zero transferActionId becomes the seat name, so 57L gives "57"; a zero
                // value falls back to ticketId.
                seatName = if (ticket.transferActionId != 0L){
                    ticket.transferActionId.toString()
                } else {
                    ticket.ticketId
                }
            }
        }
    }

    @Deprecated("use AXSSDK.INSTANCE.getUser().getTickets().shareETickets")
    @JvmOverloads
    fun shareTicket(
        email: String,
        firstName: String,
        lastName: String,
        message: String? = null,
        callback: Callback
    ) {
        val sharedTicket = hashMapOf<String, Any?>(
            "status" to "Forwarded",
            "itemNumber" to itemNumber,
            "seats" to listOf(seatName),
            "eventCode" to eventCode,
            "fulfillmentId" to fulfillmentId,
            "receivingCustomer" to mapOf(
                "firstName" to firstName,
                "lastName" to lastName,
                "email" to email
            ),
            "forwardUserId" to UserPreference.getInstance().userId,
            "system" to ticketingSystem
        )

        // The flashSeats block is added only when both IDs are present, and siteSkinId is always
        // sent as 0.
        if (flashSeatsMemberId != null && flashSeatsMobileId != null) {
            sharedTicket["flashSeats"] = mapOf(
                "memberId" to flashSeatsMemberId,
                "mobileId" to flashSeatsMobileId,
                "siteSkinId" to 0
            )
        }

        // A null message leaves the key out of the map instead of storing a null value.
        if (message != null) {
            sharedTicket["message"] = message
        }

        changeTicketStatus(sharedTicket, callback)
    }

    @Deprecated("use AXSSDK.INSTANCE.getUser().getTickets().revokeETicket")
    fun revokeTicket(callback: Callback) {
        // Revoking sends no fulfillmentId, forwardUserId or receivingCustomer, only the status
        // with the seat, item, event and system.
        val rejectedTicket = hashMapOf<String, Any?>(
            "status" to "Revoked",
            "itemNumber" to itemNumber,
            "seats" to listOf(seatName),
            "eventCode" to eventCode,
            "system" to ticketingSystem
        )
        if (flashSeatsMemberId != null && flashSeatsMobileId != null) {
            rejectedTicket["flashSeats"] = mapOf(
                "memberId" to flashSeatsMemberId,
                "mobileId" to flashSeatsMobileId,
                "siteSkinId" to 0
            )
        }

        changeTicketStatus(rejectedTicket, callback)
    }

    fun acceptTicket(callback: Callback) {
        // Accepting sends no eventCode and no flashSeats block, unlike forwarding and revoking.
        val rejectedTicket = hashMapOf<String, Any?>(
            "status" to "Received",
            "itemNumber" to itemNumber,
            "seats" to listOf(seatName),
            "fulfillmentId" to fulfillmentId,
            "forwardUserId" to UserPreference.getInstance().userId,
            "system" to ticketingSystem
        )

        changeTicketStatus(rejectedTicket, callback)
    }

    private fun changeTicketStatus(payload: HashMap<String, Any?>, callback: Callback) {
        // Spaces become '+' so that no literal space goes into the URL path; for example "AB 12"
        // becomes "AB+12".
        val fixedOrderNumber = orderNumber.replace(' ', '+')
        // The user id fills the first %s and the fixed order number fills the second, as in
        // users/<userId>/barcodes/AB+12/status.
        val url = String.format(
            TicketApi.CHANGE_TICKETS_STATUS_ENDPOINT,
            UserPreference.getInstance().userId,
            fixedOrderNumber
        )

        // The region is the only query parameter, and it may be null.
        val queryParams = hashMapOf<String, String?>(
            "region" to regionId
        )

        // The response type is Void, so only the success flag and the error of the response are
        // read.
        NetworkClientProvider.getAuthorizedAxsClient(ApiType.Web).doCall<Void>(
            NetworkClient.RequestMethod.Post,
            url,
            queryParams,
            null,
            payload,
            null,
            Void::class.java
        ).executeAsync(object : NetworkCall.NetworkCallback<Void> {
            override fun onReceived(response: NetworkResponse<Void>) {
                // The callback gets no data on success; in every other case the response's error
                // is handed to onError.
                if (response.isSuccessful) {
                    callback.onSuccess()
                } else {
                    callback.onError(response.error)
                }
            }
        })
    }

    interface Callback {

        fun onSuccess()

        fun onError(e: Throwable)
    }

    companion object {
        private const val CHANGE_TICKETS_STATUS_ENDPOINT = "users/%s/barcodes/%s/status"
    }
}
