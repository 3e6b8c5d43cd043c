package com.belrelia.sdk.models

/**
 * One customer record of the signed-in user, as the customers endpoint gives it.
 */
class AXSCustomerInfo(
    val contextId: String? = null,
    /** Until then the customer may not transfer tickets (IsTransferAllowedForUser). */
    val transferDisabledUntil: AXSTime? = null,
)
