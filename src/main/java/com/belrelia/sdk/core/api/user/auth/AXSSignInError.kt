/*
 * Parses a failed sign-in response. The JSON message field is read first. Status 400 or 404 then
 * flags invalid credentials, and any other status is handed to the superclass parse.
 */
package com.belrelia.sdk.core.api.user.auth

import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.google.gson.Gson

internal class AXSSignInError : AXSAuthorizationApiError() {

    private data class Error(val message: String?)

    // Stored in the error's property map
    var invalidCredentials: Boolean by map
        internal set

    override fun parse(rawError: String?, code: Int) {
        // The message is set before branching, so it is kept for every status code.
        message = parseMessage(rawError)
        when (code) {
            // These two codes set the flag in place of delegating, so super.parse never runs for
            // them.
            400, 404 -> {
                invalidCredentials = true
            }
            else -> super.parse(rawError, code)
        }
    }

    private fun parseMessage(rawError: String?): String? {
        return try {
            // Malformed JSON gives null rather than throwing. A null body also gives no Error,
            // which is why the call is null-safe.
            Gson().fromJson(rawError, Error::class.java)?.message
        } catch (e: Exception) {
            null
        }
    }
}
