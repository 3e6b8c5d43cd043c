/*
 * Parses OTP request failures: the message becomes the body's JSON "message" string or null, and
 * HTTP 429 sets maxRequestsReached.
 */
package com.belrelia.sdk.auth.legacy.api.auth

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.google.gson.JsonParser

/**
 * Error response for OTP requests.
 */
class AXSRequestOtpError : AXSAuthorizationApiError() {
    /**
     * The flag is kept in the inherited map under its property name.
     */
    private val maxRequestsReachedDelegate = map

    var maxRequestsReached: Boolean by maxRequestsReachedDelegate

    override fun parse(rawError: String?, code: Int) {
        super.parse(rawError, code)
        message = rawError.parseMessage()
        if (code == 429) {
            maxRequestsReached = true
        }
    }

    private fun String?.parseMessage(): String? {
        return try {
            JsonParser.parseString(this)
                .asJsonObject
                .get("message")
                .asString
        } catch (_: Exception) {
            // Null, malformed or non-object bodies land here.
            null
        }
    }
}
