/*
 * Revokes an e-ticket on the server for the current user, then patches the local order so that
 * ticket is Available with no recipient, and writes that order into the order history. The steps
 * run in a fixed order: profile lookup, server revoke, local ticket patch, then history patch. A
 * failure at one step returns before any later step runs.
 */
package com.belrelia.sdk.usecases.user.tickets.etickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import com.belrelia.sdk.usecases.user.tickets.PatchTickets

internal class RevokeETicket(
	private val getCurrentUserProfile: GetCurrentUserProfile,
	private val patchTickets: PatchTickets,
	private val patchOrderHistory: PatchOrderHistory,
	private val repository: TicketsRepository,
) : AsyncUseCase<RevokeETicket.Request, RevokeETicket.Response>() {
	override suspend fun execute(request: Request): Result<Response> {
		// Without a profile id nothing is sent to the server and a result with null data is
		// returned.
		val userId = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.id
			?: return Result(null)

		val revokeETicketResponse = repository.revokeETicket(
			accountId = userId,
			ticket = request.ticket,
			order = request.order,
		).executeAsync()
		// Null data counts as failure: the repository error is wrapped in an Error, and local
		// tickets stay unchanged.
		if (revokeETicketResponse.data == null) return Result(null, Error(revokeETicketResponse.error))

		val order = patchTickets(
			PatchTickets.Request(
				order = request.order,
				tickets = listOf(request.ticket),
				action = { ticket ->
					ticket.copy(
						status = AXSTicket.Status.Available,
						// This model revision has no gate-entry flag or delivery method (isForGateEntry = true,
						// deliveryMethod = null in the original); the revoked seat has no recipient any more.
						forwardedTo = null,
					)
				},
			),
		).data?.order

		// History is patched only when the ticket patch produced an order; otherwise the response
		// is null even though the server revoke succeeded.
		order?.let { patchOrderHistory(PatchOrderHistory.Request(it)) }

		return Result(order?.let(::Response))
	}

	data class Request(val ticket: AXSTicket, val order: AXSOrder)

	data class Response(val order: AXSOrder)
}
