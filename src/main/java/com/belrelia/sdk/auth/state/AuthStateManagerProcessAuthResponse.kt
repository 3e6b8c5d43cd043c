/*
 * Runs an authentication call and, when it succeeds, rebuilds the manager's state from the
 * response and its pending requirements, then moves on to the next requirement. A failed result is
 * returned unchanged and leaves the state untouched.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AXSAuthResponse
import com.belrelia.sdk.auth.api.auth.AuthStatus
import com.belrelia.sdk.managers.AXSPendingResult

internal suspend fun AuthStateManager.processAuthResponse(
    call: () -> AXSPendingResult<AXSAuthResponse>,
    fromSignUp: Boolean = false,
): Result<AXSAuthResponse> {
    val result = call.invoke()
    // Because apply returns its receiver, the caller gets the same Result whether or not the
    // success branch runs.
    return result.execute().apply {
        if (isSuccess) {
            val authResult = this.getOrThrow()
            val marketingConsentState = getMarketingConsentState(authResult.marketingConsent)
            // The requirements are copied into a mutable set so that the consent entry can be
            // added. Any status other than pending requirements starts from an empty set, and
            // duplicate entries collapse.
            val requirements = (authResult.status as? AuthStatus.HasPendingRequirements)
                ?.requirements?.toHashSet() ?: hashSetOf()
            // add requirement only if manual marketing consent is required
            if (marketingConsentState == MarketingConsentState.RequiredManualConsent) {
                requirements.add(AXSAuthRequirement.MarketingConsent)
            }
            // The whole state is replaced, so nothing from an earlier response carries over.
            state = AuthStateManager.State(
                email = authResult.email,
                userId = authResult.userId,
                phoneNumber = authResult.phoneNumber,
                token = authResult.token,
                fromSignUp = fromSignUp,
                requirements = requirements,
                verifyEmailForDeviceRecognition = authResult.verifyEmailForDeviceRecognition
            )
            processNextAuthRequirement()
        }
    }
}
