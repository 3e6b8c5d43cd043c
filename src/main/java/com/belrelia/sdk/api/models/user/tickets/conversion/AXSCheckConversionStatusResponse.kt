package com.belrelia.sdk.api.models.user.tickets.conversion

import com.google.gson.annotations.SerializedName

/** Answer to the paper tickets' conversion check: whether it ran, and each barcode's state. */
data class AXSCheckConversionStatusResponse(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("barcodes") val statuses: List<BarcodeStatus>?,
) {
    data class BarcodeStatus(
        @SerializedName("Key") val barcode: String?,
        @SerializedName("Value") val isConverted: Boolean,
        @SerializedName("TicketId") val ticketId: String,
    )
}
