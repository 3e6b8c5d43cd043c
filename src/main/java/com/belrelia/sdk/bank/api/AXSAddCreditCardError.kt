/*
 * Gson fills the overridden message of this AXSAuthorizationApiError subtype from the JSON
 * "message" field.
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so message stays null when the JSON omits it.
 */
data class AXSAddCreditCardError(

    @SerializedName("message")
    override var message: String? = null

) : AXSAuthorizationApiError()
