/*
 * Builds authorized HTTP requests for actions on an order's tickets: refunds, refunds as
 * donations, recalling and transferring flash seats, sharing and revoking e-tickets, and loading
 * the charity list. Each action method maps an AXSOrder and its tickets to a payload object. It
 * then passes that payload to one of two private builders, which serialize it, fill a versioned
 * URL, and add the required parameters and authorization. Transfers and shares are also passed
 * through protectWithOtp with the caller's cookie. The caller runs the returned AXSRequest.
 */
package com.belrelia.sdk.repositories.impl.user.tickets

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.token.AXSOtpError
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.belrelia.sdk.ui.content.tickets.details.donations.Charity
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal class TicketsApi(apiDelegate: AxsApiDelegate, gson: Gson) : AuthorizedApi(apiDelegate, gson) {

    //region configuration

    override fun configureClient(builder: OkHttpClient.Builder) = super.configureClient(builder)
        .apply {
            // In OkHttp a zero timeout means no limit, so the connect, write and read phases are
            // unbounded. Only the callTimeout below caps the whole exchange.
            connectTimeout(0, TimeUnit.SECONDS)
            writeTimeout(0, TimeUnit.SECONDS)
            readTimeout(0, TimeUnit.SECONDS)
            // The delegate's transferTimeout is used only when positive; zero or a negative value
            // falls back to 60 seconds. For example, 0 gives 60 and 90 gives 90.
            callTimeout((apiDelegate.transferTimeout.takeIf { it > 0 } ?: TIMEOUT_CHANGE_TICKET_STATUS), TimeUnit.SECONDS)
        }

    //endregion

    //region api

    val donationsUrl: String
        get() = buildUrl(ApiType.Web, ENDPOINT_DONATIONS)

    /** The charities of the donate form (its page's exchange with the app is not in the sources: read as JSON). */
    fun getCharities(): AXSRequest<List<Charity>, AXSAuthorizationApiError> = AXSRequest(
        donationsUrl,
        AXSRequest.Method.GET,
        headers = mutableMapOf("Accept" to "application/json"),
        reader = { input -> gson.fromJson<Array<Charity>>(JsonReader(InputStreamReader(input)), Array<Charity>::class.java).toList() },
        errorReader = { input, code -> AXSAuthorizationApiError().apply { parse(input, code) } }
    )

    /**
     * The payload depends on order.system. Veritix and PRESENTER send the single order number. ESB
     * sends the distinct primaryOrderId values of the order's tickets, with nulls dropped. Any
     * other system posts with no body. The Boolean result is the response's success flag.
     */
    fun requestRefund(order: AXSOrder, userId: String): AXSRequest<Boolean, AXSAuthorizationApiError> {
        return when (order.system) {
            AXSOrder.System.Veritix, AXSOrder.System.PRESENTER -> {
                val payload = RequestRefundPayload(
                    order.contextId,
                    order.region.regionId,
                    order.orderNumber
                )
                createRefundRequest(userId, payload)
            }
            AXSOrder.System.ESB -> {
                val payload = RequestRefundPayload(
                    order.contextId,
                    order.region.regionId,
                    order.tickets.mapNotNull { it.primaryOrderId }.distinct()
                )
                createRefundRequest(userId, payload)
            }
            else -> {
                createRefundRequest(userId, null)
            }
        }
    }

    /**
     * Uses the same branching and endpoint as requestRefund, with selectedDonateId added to each
     * payload.
     */
    fun requestDonateRefund(selectedDonateId: String, order: AXSOrder, userId: String): AXSRequest<Boolean, AXSAuthorizationApiError> {
        return when (order.system) {
            AXSOrder.System.Veritix, AXSOrder.System.PRESENTER -> {
                val payload = RequestDonatePayload(
                    order.contextId,
                    order.region.regionId,
                    order.orderNumber,
                    selectedDonateId
                )
                createRefundRequest(userId, payload)
            }
            AXSOrder.System.ESB -> {
                val payload = RequestDonatePayload(
                    order.contextId,
                    order.region.regionId,
                    order.tickets.mapNotNull { it.primaryOrderId }.distinct(),
                    selectedDonateId
                )
                createRefundRequest(userId, payload)
            }
            else -> {
                createRefundRequest(userId, null)
            }
        }
    }

    /**
     * memberId and mobileId must be non-null, or !! throws NullPointerException before any request
     * is built.
     */
    fun recallFlashTickets(tickets: List<AXSTicket>, order: AXSOrder, userId: String): AXSRequest<Unit, AXSAuthorizationApiError> {
        val orderId = order.eventCode
        val provider = order.rawSystem
        val memberCode = order.memberId!!.toString()
        val eventCode = order.mobileId!!.toString()
        // Only tickets that were forwarded contribute; duplicates collapse. If none of the given
        // tickets has forwardedTo, the seat list is empty.
        val transferActionIds = tickets.mapNotNull { it.forwardedTo?.transferActionId }.distinct()
        val content = FlashInfo(memberCode, eventCode)
        // The payload's eventCode field takes order.eventCode (held in orderId). The local
        // eventCode is the mobileId and travels only inside FlashInfo.
        val payload = RecallFlashTicketPayload(
            eventCode = orderId,
            system = provider,
            seats = transferActionIds,
            flashSeats = content
        )
        return changeTicketStatus<AXSAuthorizationApiError>(order, userId, payload)
    }

    /**
     * The recipient's first name, last name and email, and the order's memberId and mobileId, must
     * all be non-null or the call throws.
     */
    fun transferFlashTickets(tickets: List<AXSTicket>, order: AXSOrder, userId: String, recipient: AXSTransferRecipient, otpCookie: String?): AXSRequest<Unit, AXSOtpError> {
        val recipientData = RecipientData(recipient.firstName!!, recipient.lastName!!, recipient.email!!)
        val orderId = order.eventCode
        val provider = order.rawSystem
        val memberCode = order.memberId!!.toString()
        val eventCode = order.mobileId!!.toString()
        // Here seats are ticket ids, whereas recall sends transfer action ids.
        val ticketIds = tickets.map { it.id }
        val message = recipient.message
        val content = FlashInfo(memberCode, eventCode)
        val payload = TransferFlashTicketPayload(
            forwardUserId = userId,
            message = message,
            receivingCustomer = recipientData,
            eventCode = orderId,
            system = provider,
            seats = ticketIds,
            flashSeats = content
        )
        // Errors are read as AXSOtpError, and the request is wrapped with protectWithOtp using
        // otpCookie, which may be null.
        return changeTicketStatus<AXSOtpError>(order, userId, payload).protectWithOtp(otpCookie)
    }

    /**
     * Shares one ticket: itemNumber is ticket.number and seats is a one-element list of
     * ticket.name, the same pair revokeETicket sends. The local eventCode holds the order number.
     */
    fun shareETickets(ticket: AXSTicket, order: AXSOrder, userId: String, recipientFirstName: String, recipientLastName: String, recipientEmail: String, otpCookie: String?): AXSRequest<Unit, AXSOtpError> {
        val deliveryId = ticket.fulfillmentId
        val recipient = RecipientData(recipientFirstName, recipientLastName, recipientEmail)
        val orderId = order.eventCode
        val eventCode = order.orderNumber
        val provider = order.rawSystem
        val transferActionId = ticket.number
        val ticketIds = listOf(ticket.name)
        val payload = ShareETicketPayload(
            fulfillmentId = deliveryId,
            forwardUserId = userId,
            receivingCustomer = recipient,
            eventCode = orderId,
            orderNumber = eventCode,
            system = provider,
            itemNumber = transferActionId,
            seats = ticketIds
        )

        return changeTicketStatus<AXSOtpError>(order, userId, payload).protectWithOtp(otpCookie)
    }

    /** Takes a shared e-ticket back: the seat as shareETickets sends it, with the status "Revoked". */
    fun revokeETicket(ticket: AXSTicket, order: AXSOrder, userId: String): AXSRequest<Unit, AXSAuthorizationApiError> {
        val payload = RevokeETicketPayload(
            eventCode = order.eventCode,
            orderNumber = order.orderNumber,
            system = order.rawSystem,
            itemNumber = ticket.number,
            seats = listOf(ticket.name)
        )
        // Unlike sharing, this uses AXSAuthorizationApiError and no OTP wrapping.
        return changeTicketStatus<AXSAuthorizationApiError>(order, userId, payload)
    }

    //endregion

    //region helpers

    // Spaces in the order number are sent as '+' in the URL path
    private inline fun <reified Error : AXSAuthorizationApiError> changeTicketStatus(order: AXSOrder, userId: String, payload: Any): AXSRequest<Unit, Error> {
        // The region is sent as a query parameter, not in the path or body.
        val params = hashMapOf(QUERY_REGION to order.region.regionId)
        // The path fills users/%s/barcodes/%s/status with userId and the order number. For
        // example, order "AB 12" gives users/{userId}/barcodes/AB+12/status under v1. The reader
        // reads nothing and yields Unit. Because Error is reified, its class is available here,
        // and newInstance requires it to have an accessible no-argument constructor.
        return AXSRequest<Unit, Error>(
            buildVersionUrl(ApiType.Unified, ENDPOINT_CHANGE_TICKETS_STATUS, API_VERSION, userId, order.orderNumber.replace(' ', '+')),
            AXSRequest.Method.POST,
            params,
            body = payload.toJson(),
            reader = { },
            errorReader = { input, code -> Error::class.java.newInstance().apply { parse(input, code) } }
        )
            .addRequiredParameters()
            .addAuthorization()
    }

    /**
     * A null payload leaves the POST body null; requestRefund and requestDonateRefund pass null
     * for systems other than Veritix, PRESENTER and ESB. The URL is user/%s/veritix/requestRefund
     * filled with userId under v2. The reader returns the success field of RequestRefundResult.
     */
    private fun createRefundRequest(userId: String, payload: Any?): AXSRequest<Boolean, AXSAuthorizationApiError> {
        return AXSRequest<Boolean, AXSAuthorizationApiError>(
            buildVersionUrl(ApiType.Unified, ENDPOINT_REQUEST_REFUND, API_REFUND_VERSION, userId),
            AXSRequest.Method.POST,
            body = payload?.toJson(),
            reader = { input ->
                gson.fromJson<RequestRefundResult>(JsonReader(InputStreamReader(input)), RequestRefundResult::class.java).success
            },
            errorReader = { input, code -> AXSAuthorizationApiError().apply { parse(input, code) } }
        )
            .addRequiredParameters()
            .addAuthorization()
    }

    //endregion

    companion object {
        /**
         * Status changes use v1; refund requests use API_REFUND_VERSION.
         */
        private const val API_VERSION = "v1"
        private const val API_REFUND_VERSION = "v2"
        private const val ENDPOINT_CHANGE_TICKETS_STATUS = "users/%s/barcodes/%s/status"
        /**
         * The donation form URL always carries the en-US locale query.
         */
        private const val ENDPOINT_DONATIONS = "mobile-donate-form?locale=en-US"
        private const val ENDPOINT_REQUEST_REFUND = "user/%s/veritix/requestRefund"

        /**
         * In seconds; used by callTimeout when the delegate's transferTimeout is not positive.
         */
        private const val TIMEOUT_CHANGE_TICKET_STATUS = 60L
    }
}
