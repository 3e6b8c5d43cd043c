/*
 * Carries ids, region and token; the token is joined onto preference members.
 */
package com.belrelia.sdk.core.entities.network.responses

data class FlashSeatsInfo(
    var memberId: Long,
    var mobileId: Long,
    var regionId: String? = null,
    var token: String? = null
)
