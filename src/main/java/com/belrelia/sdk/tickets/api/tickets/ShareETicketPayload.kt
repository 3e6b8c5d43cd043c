/*
 * Holds seats, recipient and event fields for Gson, which renames tickets to "seats" and
 * receivingCustomer to "recipient".
 */
package com.belrelia.sdk.tickets.api.tickets

import com.google.gson.annotations.SerializedName

internal data class ShareETicketPayload(
    @SerializedName("seats")
    val tickets: List<TicketsPostParam>,

    @SerializedName("recipient")
    val receivingCustomer: RecipientData,

    val eventCode: String?,

    val itemNumber: String?,

    val system: String
)
