package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A password change (P2) that the server refused: what it refused (its error code) with its
 * description, as [invalidFields]; none when the answer names nothing. The companion stands for a
 * refusal that names nothing.
 */
open class AXSChangePasswordError : AXSAuthorizationApiError() {

    var invalidFields: List<InvalidField>? = null
        private set

    data class InvalidField(val field: String, val description: String?) {
        fun toFailure(): Throwable = AXSChangePasswordError().also { it.message = description ?: field }
    }

    override fun parse(rawError: String?, code: Int) {
        super.parse(rawError, code)
        val body = try {
            Gson().fromJson(rawError, Body::class.java)
        } catch (e: Exception) {
            null
        }
        message = body?.description
        invalidFields = body?.error?.let { listOf(InvalidField(it, body.description)) }
    }

    private data class Body(
        @SerializedName("error") val error: String?,
        @SerializedName("error_description") val description: String?,
    )

    companion object : AXSChangePasswordError()
}
