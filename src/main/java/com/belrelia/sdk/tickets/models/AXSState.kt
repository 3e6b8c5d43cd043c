package com.belrelia.sdk.tickets.models

/**
 * A state of a country, as offered for a billing address.
 */
data class AXSState(
    val id: String,
    val name: String,
)
