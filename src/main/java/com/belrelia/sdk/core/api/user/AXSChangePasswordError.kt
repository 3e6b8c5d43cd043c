/*
 * Error type for the password-change request. parse stores the JSON error_description as message.
 * A 400 status sets incorrectPassword and skips the parent's parse, while any other status is
 * handed to the parent.
 */
package com.belrelia.sdk.core.api.user

import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class AXSChangePasswordError : AXSAuthorizationApiError() {
    var incorrectPassword = false
        private set

    override fun parse(rawError: String?, code: Int) {
        message = parseErrorDescription(rawError)
        if (code == 400) {
            incorrectPassword = true
        } else {
            super.parse(rawError, code)
        }
    }

    private fun parseErrorDescription(rawError: String?): String? {
        return try {
            val error = rawError?.let { Gson().fromJson(it, Error::class.java) }
            error?.errorDescription
        } catch (e: Exception) {
            // A body that is not valid JSON leaves message null instead of throwing.
            null
        }
    }

    private data class Error(
        @SerializedName("error_description") val errorDescription: String?
    )
}
