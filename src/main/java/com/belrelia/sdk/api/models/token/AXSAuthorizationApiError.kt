package com.belrelia.sdk.api.models.token

import com.belrelia.sdk.core.networking.AXSApiError

open class AXSAuthorizationApiError : AXSApiError() {

    var unauthorized: Boolean by map

    /**
     * A 401 only sets the unauthorized flag and skips the base parsing of the raw error.
     */
    override fun parse(rawError: String?, code: Int) {
        if (code == 401) {
            unauthorized = true
        } else {
            super.parse(rawError, code)
        }
    }

    companion object {
        /** A new error that says the request had no (valid) user authorization. */
        val unauthorized: AXSAuthorizationApiError
            get() = AXSAuthorizationApiError().apply { unauthorized = true }
    }
}
