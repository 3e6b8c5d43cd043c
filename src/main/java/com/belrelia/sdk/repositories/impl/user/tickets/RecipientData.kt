package com.belrelia.sdk.repositories.impl.user.tickets

/**
 * The customer who receives transferred or shared tickets.
 */
internal data class RecipientData(
    val firstName: String,
    val lastName: String,
    val email: String,
)
