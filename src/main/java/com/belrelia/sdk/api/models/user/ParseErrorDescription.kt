package com.belrelia.sdk.api.models.user

import com.google.gson.Gson

/**
 * The error description of a raw error body ([Error]), else its message; null when the body is no
 * such JSON.
 */
internal fun parseErrorDescription(rawError: String?): String? = try {
    Gson().fromJson(rawError, Error::class.java)?.let { it.errorDescription ?: it.message }
} catch (e: Exception) {
    null
}
