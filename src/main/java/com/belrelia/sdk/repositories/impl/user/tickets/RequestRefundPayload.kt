package com.belrelia.sdk.repositories.impl.user.tickets

/**
 * Body of a refund request: the order's context and region, and the order number (or, for ESB
 * orders, the tickets' distinct primary order ids).
 */
internal data class RequestRefundPayload(
    val contextId: String?,
    val regionId: String,
    val orderNumber: Any,
)

/** Body of a donation request: as [RequestRefundPayload], with the chosen charity's id. */
internal data class RequestDonatePayload(
    val contextId: String?,
    val regionId: String,
    val orderNumber: Any,
    val selectedDonateId: String,
)

/** Answer to a refund or donation request. */
internal data class RequestRefundResult(val success: Boolean)
