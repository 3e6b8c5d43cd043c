/*
 * Asks the backend to refund an order for the signed-in user, then updates the order's local
 * refund state. It resolves the user id from the current profile and sends it to the repository
 * with the order. A true reply triggers PatchOrderRefund with the Requested status, and the
 * patched order is returned.
 */
package com.belrelia.sdk.usecases.user.tickets.refund

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRefund
import com.belrelia.sdk.repositories.user.tickets.TicketsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

class RequestRefund internal constructor(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val patchOrderRefund: PatchOrderRefund,
    private val repository: TicketsRepository
) : AsyncUseCase<RequestRefund.Request, RequestRefund.Response>() {
    data class Request(
        val order: AXSOrder
    )

    data class Response(
        val order: AXSOrder
    )

    override suspend fun execute(request: Request): Result<Response> {
        /**
         * A missing profile id returns an empty Result, with no request and no error.
         */
        val userId = getCurrentUserProfile.invoke(GetCurrentUserProfile.Request()).data?.profile?.id
            ?: return Result()
        val call = repository.requestRefund(
            userId,
            request.order
        )
        return call.executeAsync().run {
            // A null payload means the request failed, so only the wrapped error is returned.
            if (data == null) {
                Result(error = error?.let { Error(it) })
            } else {
                var order: AXSOrder? = null
                // The refund is marked Requested only on true; false leaves the order untouched.
                if (data == true) {
                    order = patchOrderRefund.invoke(
                        PatchOrderRefund.Request(
                            order = request.order,
                            status = AXSRefund.Status.Requested
                        )
                    ).data?.order
                }
                // The Response exists only when the patch produced an order.
                Result(order?.let(::Response))
            }
        }
    }
}
