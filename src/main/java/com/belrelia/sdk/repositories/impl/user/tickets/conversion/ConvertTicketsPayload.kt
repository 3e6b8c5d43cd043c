/*
 * Request body pairing a contextId with the barcodes to convert; TicketsConversionApi serializes
 * it with toJson.
 */
package com.belrelia.sdk.repositories.impl.user.tickets.conversion

internal data class ConvertTicketsPayload(
    val contextId: String,
    val barcodes: List<String>
)
