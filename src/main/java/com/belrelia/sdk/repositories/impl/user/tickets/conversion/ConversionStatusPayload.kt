/*
 * Request body listing the barcodes whose conversion status is checked; TicketsConversionApi
 * serializes it with toJson.
 */
package com.belrelia.sdk.repositories.impl.user.tickets.conversion

internal data class ConversionStatusPayload(
    val barcodes: List<String>
)
