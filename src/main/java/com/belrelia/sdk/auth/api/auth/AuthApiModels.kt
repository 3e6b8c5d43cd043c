/*
 * Extracts an error text from a JSON body, preferring errorDescription over message; a parse
 * failure yields null.
 */
package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.auth.api.token.jwt.Error
import com.google.gson.Gson

internal fun String?.parseErrorDescription(): String? {
    return try {
        Gson().fromJson(this, Error::class.java)?.let { error ->
            error.errorDescription ?: error.message
        }
    } catch (e: Exception) {
        null
    }
}
