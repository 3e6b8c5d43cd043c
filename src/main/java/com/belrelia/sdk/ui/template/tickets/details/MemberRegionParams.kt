/*
 * Maps an order to tracking parameters: the member id as text, plus the region id.
 */
package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.models.AXSOrder

internal val MemberRegionParams: (AXSOrder) -> Map<String, Any> = {
    mapOf(
        "memberID" to it.memberId.toString(),
        "regionID" to it.region.regionId
    )
}
