/*
 * Turns a 403 response whose JSON body has code 1 or 2 into one of two OTP flags; every other
 * status or code goes to the parent parser, which handles 401 itself.
 */
package com.belrelia.sdk.api.models.token

import com.google.gson.JsonParser

open class AXSOtpError : AXSAuthorizationApiError() {

    var otpSessionTokenRequired: Boolean by map
        private set
    var otpProtectionTokenRequired: Boolean by map
        private set

    /**
     * Reads the numeric "code" field of the raw error JSON, or null if it can't be parsed.
     */
    private fun parseCode(err: String): Int? = try {
        // Invalid JSON, a non-object body, a missing field or a non-numeric code all throw here
        // and yield null.
        JsonParser.parseString(err).asJsonObject["code"].asInt
    } catch (e: Throwable) {
        null
    }

    override fun parse(rawError: String?, code: Int) {

        val errorCode = rawError?.let {
            parseCode(it)
        }

        when {
            code == 403 && (errorCode != null && errorCode == 1) -> {
                otpSessionTokenRequired = true
            }
            code == 403 && (errorCode != null && errorCode == 2) -> {
                otpProtectionTokenRequired = true
            }
            else -> super.parse(rawError, code)
        }
    }
}
