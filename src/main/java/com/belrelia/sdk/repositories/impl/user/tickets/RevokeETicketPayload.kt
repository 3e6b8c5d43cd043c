/*
 * Carries the order, event, system, item and seat identifiers for a revocation, with a status that
 * defaults to "Revoked".
 */
package com.belrelia.sdk.repositories.impl.user.tickets

data class RevokeETicketPayload(
    val status: String = "Revoked",
    val eventCode: String?,
    val orderNumber: String,
    val system: String,
    val itemNumber: Long?,
    val seats: List<String>,
)
