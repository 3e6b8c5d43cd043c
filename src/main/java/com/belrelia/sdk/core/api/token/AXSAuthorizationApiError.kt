/*
 * Marks a 401 response as unauthorized in the error's map; any other code falls back to the base
 * parsing.
 */
package com.belrelia.sdk.core.api.token

import com.belrelia.sdk.core.networking.AXSApiError

open class AXSAuthorizationApiError : AXSApiError() {
    var unauthorized: Boolean by map
        internal set


    override fun parse(rawError: String?, code: Int) {
        if (code == 401)
            unauthorized = true
        else
            super.parse(rawError, code)
    }
}
