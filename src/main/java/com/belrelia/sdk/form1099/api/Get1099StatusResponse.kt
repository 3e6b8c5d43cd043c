/*
 * Gson model for the status reply, reading the JSON key form1099Status into status.
 */
package com.belrelia.sdk.form1099.api

import com.google.gson.annotations.SerializedName

internal data class Get1099StatusResponse(
    @SerializedName("form1099Status")
    val status: String,
)
