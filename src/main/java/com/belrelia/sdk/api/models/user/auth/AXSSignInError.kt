/*
 * Turns a failed sign-in reply into a message and one status flag. parse first pulls a message out
 * of the JSON body. It then sets exactly one flag for the known status codes and hands any other
 * code to the base class. The flags are held in the inherited map through delegation.
 */
package com.belrelia.sdk.api.models.user.auth

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.google.gson.Gson

class AXSSignInError : AXSAuthorizationApiError() {

    var invalidCredentials: Boolean by map
        internal set

    var distilBlocked: Boolean by map
        internal set

    var backDoor: Boolean by map
        internal set

    /** The request was answered with the IP-blocked 499 (ApiHelper); the sign-in and sign-up screens show no error for it. */
    var ipBlocked: Boolean by map
        internal set

    override fun parse(rawError: String?, code: Int) {
        message = parseMessage(rawError)
        when (code) {
            // Both 400 and 404 count as invalid credentials, so callers cannot tell them apart.
            400, 404 -> invalidCredentials = true
            403 -> distilBlocked = true
            412 -> backDoor = true
            499 -> ipBlocked = true
            else -> super.parse(rawError, code)
        }
    }

    /**
     * Prefers codeMessage over message. It returns null when the body is null, lacks both fields
     * or is not valid JSON.
     */
    private fun parseMessage(rawError: String?): String? {
        return try {
            val error = Gson().fromJson(rawError, Error::class.java)
            return error?.codeMessage ?: error?.message
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Shape of the error body. Only these two fields are read from it.
     */
    data class Error(val codeMessage: String?, val message: String?)
}
