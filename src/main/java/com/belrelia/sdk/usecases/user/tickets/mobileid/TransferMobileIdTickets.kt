/*
 * Forwards tickets to a recipient. It first checks whether transfer is allowed for the order, then
 * resolves the current user's profile id. Next it sends the tickets, order, recipient and optional
 * OTP cookie to the repository. Once that succeeds, it marks the tickets Forwarded to the
 * recipient and writes the patched order into order history. The permission check runs first and
 * the remote call runs before any local patch, so a refusal or failure stops the flow before the
 * order changes.
 */
package com.belrelia.sdk.usecases.user.tickets.mobileid

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import com.belrelia.sdk.usecases.user.tickets.PatchTickets

internal class TransferMobileIdTickets(
        private val getCurrentUserProfile: GetCurrentUserProfile,
        private val patchTickets: PatchTickets,
        private val patchOrderHistory: PatchOrderHistory,
        private val isTransferAllowedForUser: IsTransferAllowedForUser,
        private val repository: TicketsRepository
) : AsyncUseCase<TransferMobileIdTickets.Request, TransferMobileIdTickets.Response>() {

    data class Request(
            val tickets: List<AXSTicket>,
            val order: AXSOrder,
            val recipient: AXSTransferRecipient,
            val otpCookie: String?
    )

    data class Response(
            val order: AXSOrder
    )

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * The permission gate uses only the order and runs before any profile lookup or network
         * call.
         */
        val isAllowed = (isTransferAllowedForUser(IsTransferAllowedForUser.Request(request.order)).data as IsTransferAllowedForUser.Response).isAllowed
        if (!isAllowed) {
            // A refused transfer returns an empty result with no error, so callers cannot tell it
            // apart from a missing profile.
            return Result(null)
        }

        val userId = getCurrentUserProfile(GetCurrentUserProfile.Request())
                .data
                ?.profile
                ?.id
                ?: return Result(null)
        /**
         * A null otpCookie is passed through to the repository unchanged.
         */
        val response = repository.transferFlashTickets(
                userId = userId,
                tickets = request.tickets,
                order = request.order,
                recipient = request.recipient,
                otpCookie = request.otpCookie
        ).executeAsync()

        /**
         * Only the presence of data is checked; on failure, the repository error, if there is one,
         * is wrapped in Error.
         */
        response.data ?: return Result(null, response.error?.let { Error(it) })

        val patchedOrder = patchTickets(
                PatchTickets.Request(
                        order = request.order,
                        tickets = request.tickets,
                        action = {
                            it.copy(
                                    status = AXSTicket.Status.Forwarded,
                                    forwardedTo = request.recipient
                            )
                        }
                )
        ).data?.order

        /**
         * Order history is updated only when PatchTickets returned an order, and its own result is
         * ignored.
         */
        if (patchedOrder != null) {
            patchOrderHistory(PatchOrderHistory.Request(patchedOrder))
        }

        return Result(patchedOrder?.let { Response(it) })
    }
}
