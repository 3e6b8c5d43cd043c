package com.belrelia.sdk.tickets.models

/**
 * A model class that describes a single country with its states.
 */
data class AXSCountry(
    val id: String,
    val name: String,
    val states: List<AXSState>
)
