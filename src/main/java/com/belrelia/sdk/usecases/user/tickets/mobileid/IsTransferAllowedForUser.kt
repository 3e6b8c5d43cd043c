/*
 * Decides whether the current user may transfer an order's tickets. It finds the profile's
 * customer entry whose contextId matches the order's, then compares that customer's
 * transfer-disabled-until time with the current time.
 */
package com.belrelia.sdk.usecases.user.tickets.mobileid

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

internal class IsTransferAllowedForUser(private val getCurrentUserProfile: GetCurrentUserProfile) :
    SyncUseCase<IsTransferAllowedForUser.Request, IsTransferAllowedForUser.Response>() {
    override fun execute(request: Request): Result<Response> {
        val userProfileResponse = getCurrentUserProfile(GetCurrentUserProfile.Request()).data
        // Without a current user profile, transfer is not allowed
        val profile = userProfileResponse?.profile ?: return Result(Response(false))
        val customer = profile.customersInfo
            ?.firstOrNull { it.contextId == request.order.contextId }
        // No matching customer, no disabled-until value, or a value with a null date all allow
        // transfer; otherwise transfer is allowed once now is at or past that time.
        val isAllowed = customer?.transferDisabledUntil?.let { customerTransferDisabledUntil ->
            val transferDisabledUntilDate = customerTransferDisabledUntil.date
            transferDisabledUntilDate == null || AXSTime.now.compareTo(customerTransferDisabledUntil) >= 0
        } ?: true

        return Result(Response(isAllowed))
    }

    internal data class Request(val order: AXSOrder)
    data class Response(val isAllowed: Boolean)
}
