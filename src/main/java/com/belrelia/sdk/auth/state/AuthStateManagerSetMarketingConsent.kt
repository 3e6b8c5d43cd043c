/*
 * Saves the user's marketing consent choice with the given token and legal data. On success it
 * drops the marketing consent requirement before moving on to the next one. A failure is returned
 * unchanged, with no state change.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.regions.models.AXSLegalData

internal suspend fun AuthStateManager.setMarketingConsent(
    token: AXSAccessToken,
    acceptedLegal: AXSLegalData,
    isAccepted: Boolean,
): Result<AXSUserProfile> {
    return authManager.saveMarketingConsent(
        token,
        acceptedLegal,
        isAccepted
    ).execute().apply {
        if (isSuccess) {
            clearRequirement(AXSAuthRequirement.MarketingConsent)
            processNextAuthRequirement()
        }
    }
}
