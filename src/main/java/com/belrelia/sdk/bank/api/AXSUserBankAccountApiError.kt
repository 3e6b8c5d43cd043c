/*
 * Error type for bank-account calls that keeps AXSOtpError parsing but takes its message from the
 * raw JSON body.
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.api.AXSOtpError
import com.belrelia.sdk.api.optString
import com.google.gson.JsonParser

class AXSUserBankAccountApiError : AXSOtpError() {
    override fun parse(
        rawError: String?,
        code: Int
    ) {
        // The base parse runs first, so the message set on the next line overrides whatever it
        // stored.
        super.parse(rawError, code)
        message = parseMessage(rawError)
    }

    private fun parseMessage(
        rawError: String?
    ): String? {
        if (rawError != null) {
            try {
                // The "message" key comes first and "error_description" is the fallback; if the
                // body does not parse, or it is not a JSON object, the catch below returns null.
                return JsonParser.parseString(rawError)
                    .asJsonObject.run {
                        optString("message")
                            ?: optString("error_description")
                    }
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }
}
