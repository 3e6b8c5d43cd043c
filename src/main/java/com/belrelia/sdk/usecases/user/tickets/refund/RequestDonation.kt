/*
 * Turns an order's refund into a donation to a chosen charity, then updates the order's local
 * refund state. It fetches the current user's profile id and sends the user, the order and the
 * charity id to the repository. If the backend answers true, PatchOrderRefund marks the refund
 * DonationPending, and the patched order becomes the response.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.ui.content.tickets.details.donations.Charity

internal class RequestDonation(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val patchOrderRefund: PatchOrderRefund,
    private val repository: TicketsRepository
) : AsyncUseCase<RequestDonation.Request, RequestDonation.Response>() {
    data class Request(
        val order: AXSOrder,
        val targetCharity: Charity
    )

    data class Response(
        val order: AXSOrder
    )

    override suspend fun execute(request: Request): Result<Response> {
        /**
         * Without a profile id the call is never made; the caller gets an empty Result that
         * carries neither data nor an error.
         */
        val userId = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data?.profile?.id
            ?: return Result()
        val call = repository.requestDonation(
            userId,
            request.order,
            request.targetCharity.id
        )
        return call.executeAsync().run {
            // A null payload means the call failed, so any error is wrapped and passed back.
            if (data == null) {
                Result(error = error?.let { Error(it) })
            } else {
                var order: AXSOrder? = null
                // A false reply skips the patch, so the result ends with no data and no error.
                if (data == true) {
                    order = patchOrderRefund.invoke(
                        PatchOrderRefund.Request(
                            order = request.order,
                            status = AXSRefund.Status.DonationPending
                        )
                    ).data?.order
                }
                // If the patch returns no order, the response is empty as well.
                Result(order?.let(::Response))
            }
        }
    }
}
