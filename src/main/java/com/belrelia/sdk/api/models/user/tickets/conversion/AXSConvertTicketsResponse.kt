package com.belrelia.sdk.api.models.user.tickets.conversion

import com.google.gson.annotations.SerializedName

/** Answer to converting paper tickets to digital ones; [error] carries the reason of a refusal. */
data class AXSConvertTicketsResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("error") val error: String?,
)
