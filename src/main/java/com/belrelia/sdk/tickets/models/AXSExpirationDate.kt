package com.belrelia.sdk.tickets.models

/**
 * The month (1-12) and year a payment card expires.
 */
data class AXSExpirationDate(
    val month: Int,
    val year: Int,
)
