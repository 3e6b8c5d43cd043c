/*
 * Shares e-tickets with a recipient and records the share locally. It first finds the current
 * user's profile id, then asks the tickets repository to share the requested tickets. Each ticket
 * the repository returns is marked Shared and linked to the recipient. The updated order is then
 * written to order history, which depends on the patch producing an order.
 */
package com.belrelia.sdk.usecases.user.tickets.etickets

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import com.belrelia.sdk.usecases.user.tickets.PatchTickets

internal class ShareETickets(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val patchTickets: PatchTickets,
    private val patchOrderHistory: PatchOrderHistory,
    private val repository: TicketsRepository
): AsyncUseCase<ShareETickets.Request, ShareETickets.Response>() {

    override suspend fun execute(request: Request): UseCase.Result<Response> {

        // Without a profile id it returns an empty result with no error, and the repository is
        // never called.
        val userSdkId = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.id
            ?: return UseCase.Result(null)

        return repository.shareETickets(
            userId = userSdkId,
            tickets = request.tickets,
            order = request.order,
            recipientFirstName = request.recipientFirstName,
            recipientLastName = request.recipientLastName,
            recipientEmail = request.recipientEmail,
            otpCookie = request.otpCookie,
        )
            .executeAsync()
            .let {
                val sharedTickets = it.data
                // Only the tickets returned by the repository are patched, not request.tickets, so
                // the local state matches what the server accepted.
                if (sharedTickets != null) {
                    val forwardTo = AXSTransferRecipient(
                        transferActionId = null,
                        email = request.recipientEmail,
                        firstName = request.recipientFirstName,
                        lastName = request.recipientLastName,
                                            )
                    val updatedOrder = patchTickets(
                        PatchTickets.Request(
                            order = request.order,
                            tickets = sharedTickets
                        ) { ticket ->
                            ticket.copy(
                                status = AXSTicket.Status.Shared,
                                forwardedTo = forwardTo
                            )
                        }
                    ).data?.order
                    // The history update runs only when patchTickets yields an order, and its
                    // result is ignored.
                    if (updatedOrder != null) patchOrderHistory(PatchOrderHistory.Request(updatedOrder))
                    // A failed patch gives empty data with no error, even though the share itself
                    // succeeded.
                    UseCase.Result(if (updatedOrder != null) Response(updatedOrder) else null)
                } else {
                    // Passes on the repository's error when one exists; otherwise the result
                    // carries neither data nor error.
                    UseCase.Result(null, it.error?.let { error -> UseCase.Error(error) })
                }
            }
    }

    data class Request(
        val tickets: List<AXSTicket>,
        val order: AXSOrder,
        val recipientFirstName: String,
        val recipientLastName: String,
        val recipientEmail: String,
        val otpCookie: String? = null
    )

    data class Response(
        val order: AXSOrder
    )
}
