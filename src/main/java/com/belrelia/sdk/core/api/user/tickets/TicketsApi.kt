/*
 * Builds authorized POST requests for ticket actions on an AXSOrder: refunds, donated refunds,
 * sharing and revoking e-tickets, and transferring and recalling Flash tickets. The two refund
 * methods post to a Web2 refund endpoint and read only the boolean success field of the reply. The
 * four status actions pass through changeTicketStatus, which posts the serialized payload to a Web
 * barcode-status endpoint with the order's region as a query parameter. Every request gets
 * addRequiredParameters and then addAuthorization, and maps error bodies to
 * AXSAuthorizationApiError.
 */
package com.belrelia.sdk.core.api.user.tickets

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.core.networking.AXSRequest
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

class TicketsApi @JvmOverloads constructor(apiDelegate: AxsApiDelegate) : AuthorizedApi(apiDelegate) {

	/**
	 * The order's system picks the payload. Veritix sends contextId and orderNumber, and Flash
	 * sends veritixContextId and its tickets' order ids.
	 */
	fun requestRefund(order: AXSOrder, userId: String): AXSRequest<Boolean, AXSAuthorizationApiError> {
		val refundData = when (order.system) {
			AXSOrder.System.Veritix -> RequestRefundPayload(order.contextId, order.region.regionId, order.orderNumber)
			// Tickets without a primaryOrderId are dropped and repeats removed, so ids A, A, null,
			// B become A, B.
			AXSOrder.System.Flash -> RequestRefundPayload(order.veritixContextId, order.region.regionId, order.tickets.mapNotNull { it.primaryOrderId }.distinct())
			else -> null
		}
		// For a system that is neither Veritix nor Flash, data is null, so the request is still
		// built but carries no body.
		return refundData
			.let { data ->
				val url = buildUrl(ApiType.Web2, ENDPOINT_REQUEST_REFUND, userId)
				AXSRequest(
					url,
					AXSRequest.Method.POST,
					body = data?.let { toJson(it) },
					reader = {
						gson.fromJson(JsonReader(InputStreamReader(it)), RequestRefundResult::class.java).success
					},
					errorReader = { input, code -> parseError<AXSAuthorizationApiError>(input, code) })
			}
			.addRequiredParameters()
			.addAuthorization()
	}

	/**
	 * Posts to the same refund endpoint as requestRefund, with selectedDonateId added to the
	 * payload.
	 */
	fun requestDonateRefund(selectedDonateId: String, order: AXSOrder, userId: String): AXSRequest<Boolean, AXSAuthorizationApiError> {
		val refundData = when (order.system) {
			AXSOrder.System.Veritix -> RequestDonatePayload(order.contextId, order.region.regionId, order.orderNumber, selectedDonateId)
			AXSOrder.System.Flash -> RequestDonatePayload(order.veritixContextId, order.region.regionId, order.tickets.mapNotNull { it.primaryOrderId }.distinct(), selectedDonateId)
			else -> null
		}
		return refundData
			.let { data ->
				val url = buildUrl(ApiType.Web2, ENDPOINT_REQUEST_REFUND, userId)
				AXSRequest(
					url,
					AXSRequest.Method.POST,
					body = data?.let { toJson(it) },
					reader = {
						gson.fromJson(JsonReader(InputStreamReader(it)), RequestRefundResult::class.java).success
					},
					errorReader = { input, code -> parseError<AXSAuthorizationApiError>(input, code) })
			}
			.addRequiredParameters()
			.addAuthorization()
	}

	/**
	 * Shares, revokes, transfers and recalls differ only in the payload passed to
	 * changeTicketStatus.
	 */
	fun shareETickets(ticket: AXSTicket, order: AXSOrder, userId: String, recipientFirstName: String, recipientLastName: String, recipientEmail: String): AXSRequest<String, AXSAuthorizationApiError> {
		return changeTicketStatus(order, userId, ShareETicketPayload(
			userId = userId,
			fulfillmentId = ticket.fulfillmentId,
			recipient = RecipientData(recipientFirstName, recipientLastName, recipientEmail),
			eventCode = order.eventCode,
			displayPassNumber = order.orderNumber,
			rawOrderNumber = order.rawSystem,
			eventName = ticket.number,
			zone = listOf(ticket.name)
		))
	}

	fun revokeETicket(ticket: AXSTicket, order: AXSOrder, userId: String): AXSRequest<String, AXSAuthorizationApiError> {
		return changeTicketStatus(order, userId, RevokeETicketPayload(
			eventCode = order.eventCode,
			displayPassNumber = order.orderNumber,
			rawOrderNumber = order.rawSystem,
			eventName = ticket.number,
			zone = listOf(ticket.name)
		))
	}

	/**
	 * The !! calls throw NullPointerException if the recipient's first name, last name or email,
	 * or the order's memberId or mobileId, is null.
	 */
	fun transferFlashTickets(tickets: List<AXSTicket>, order: AXSOrder, userId: String, recipient: AXSTransferRecipient): AXSRequest<String, AXSAuthorizationApiError> {
		return changeTicketStatus(order, userId, TransferFlashTicketPayload(
			recipient = RecipientData(recipient.firstName!!, recipient.lastName!!, recipient.email!!),
			message = recipient.message,
			eventCode = order.eventCode,
			rawOrderNumber = order.rawSystem,
			flashInfo = FlashInfo(order.memberId!!.toString(), order.mobileId!!.toString()),
			fulfillmentIds = tickets.map { it.id },
			userId = userId
		))
	}

	/**
	 * Recall needs the order's memberId and mobileId to be non-null, as transfer does.
	 */
	fun recallFlashTickets(tickets: List<AXSTicket>, order: AXSOrder, userId: String): AXSRequest<String, AXSAuthorizationApiError> {
		return changeTicketStatus(order, userId, RecallFlashTicketPayload(
			eventCode = order.eventCode,
			rawOrderNumber = order.rawSystem,
			flashInfo = FlashInfo(order.memberId!!.toString(), order.mobileId!!.toString()),
			fulfillmentIds = tickets.map { it.forwardedTo?.transferActionId }.filterNotNull()
		))
	}

	private fun changeTicketStatus(order: AXSOrder, userId: String, payload: Any): AXSRequest<String, AXSAuthorizationApiError> {
		// Spaces in the order number become plus signs, so "12 345" is sent as "12+345" in the
		// path.
		return this
			.buildUrl(ApiType.Web, ENDPOINT_CHANGE_TICKETS_STATUS, userId, order.orderNumber.replace(" ", "+"))
			.let { url ->
				AXSRequest(
					url,
					AXSRequest.Method.POST,
					query = hashMapOf(
						QUERY_REGION to order.region.regionId
					),
					body = toJson(payload),
					reader = AXSRequest.defaultReader,
					errorReader = { input, code -> parseError<AXSAuthorizationApiError>(input, code) }
				)
			}
			.addRequiredParameters()
			.addAuthorization()
	}

	companion object {
		/**
		 * Each %s slot takes one buildUrl argument: the user id, then, for the status path, the
		 * order number.
		 */
		private const val ENDPOINT_CHANGE_TICKETS_STATUS = "users/%s/barcodes/%s/status"
		private const val ENDPOINT_REQUEST_REFUND = "user/%s/veritix/requestRefund"
	}
}
