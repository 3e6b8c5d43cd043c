/*
 * Recalls forwarded tickets in three steps. It looks up the current user's profile id, asks the
 * repository to recall the given tickets for the order, and then rewrites those tickets locally as
 * Available with no forward target. The patched order is then written into order history. A
 * missing profile id or missing repository data ends the call early with an empty result.
 */
package com.belrelia.sdk.usecases.user.tickets.mobileid

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.PatchOrderHistory
import com.belrelia.sdk.usecases.user.tickets.PatchTickets

internal class RecallMobileIdTickets(
        private val getCurrentUserProfile: GetCurrentUserProfile,
        private val patchTickets: PatchTickets,
        private val patchOrderHistory: PatchOrderHistory,
        private val repository: TicketsRepository
) : AsyncUseCase<RecallMobileIdTickets.Request, RecallMobileIdTickets.Response>() {

    data class Request(
            val tickets: List<AXSTicket>,
            val order: AXSOrder
    )

    data class Response(
            val order: AXSOrder
    )

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * Without a profile id there is no user to recall for, so this returns an empty result
         * with no error attached.
         */
        val userId = getCurrentUserProfile(GetCurrentUserProfile.Request())
                .data
                ?.profile
                ?.id
                ?: return Result(null)
        val response = repository.recallFlashTickets(
                userId = userId,
                tickets = request.tickets,
                order = request.order
        ).executeAsync()

        /**
         * Only the presence of data is checked; on failure, the repository error, if there is one,
         * is wrapped in Error.
         */
        response.data ?: return Result(null, response.error?.let { Error(it) })

        /**
         * Local patching runs only after the remote recall returned data, so a failed recall
         * leaves the passed order untouched.
         */
        val patchedOrder = patchTickets(
                PatchTickets.Request(
                        order = request.order,
                        tickets = request.tickets,
                        action = {
                            it.copy(
                                    status = AXSTicket.Status.Available,
                                    forwardedTo = null
                            )
                        }
                )
        ).data?.order
        if (patchedOrder != null) {
            patchOrderHistory(PatchOrderHistory.Request(patchedOrder))
        }

        /**
         * If PatchTickets gave back no order, the response is empty even though the remote recall
         * succeeded.
         */
        return Result(patchedOrder?.let { Response(it) })
    }
}
