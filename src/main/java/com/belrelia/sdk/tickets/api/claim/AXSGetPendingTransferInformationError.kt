/*
 * Extends the base authorization error parse for the pending-transfer lookup, adding an expiry
 * flag and a message taken from the "results" errors.
 */
package com.belrelia.sdk.tickets.api.claim

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.api.optInt
import com.google.gson.JsonParser

internal class AXSGetPendingTransferInformationError : AXSAuthorizationApiError() {

    var isExpired: Boolean = false
        private set

    override fun parse(rawError: String?, code: Int) {
        super.parse(rawError, code)
        isExpired = rawError?.let { isExpired(it) } ?: false
        rawError?.let { parseErrorMessage(it, "results") }?.let { message = it }
    }

    private fun isExpired(rawError: String): Boolean? {
        val jsonObject = runCatching { JsonParser.parseString(rawError) }.getOrNull()
            ?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        // Expiry comes from the body's own statusCode being 404, not the HTTP code; unparseable or
        // non-object bodies give null, which parse treats as false.
        return jsonObject.optInt("statusCode") == 404
    }
}
