/*
 * Bundles region, nullable member id and optional payout method into one payout navigation
 * argument.
 */
package com.belrelia.sdk.payments.navigation

import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.payments.models.AXSPayoutMethod
import com.belrelia.sdk.shared.models.AXSRegionData

internal data class PayoutMethodData(
    val region: AXSRegionData,
    val memberId: Long?,
    val method: AXSPayoutMethod? = null
) {
    /**
     * Takes region and memberId from the user, so callers pass only the method.
     */
    constructor(
        user: AXSFlashUser,
        method: AXSPayoutMethod? = null
    ) : this(
        user.region,
        user.memberId,
        method
    )
}
