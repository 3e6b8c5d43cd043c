/*
 * Builds an OTP request error: base parsing runs first, then the message becomes the parsed error
 * description.
 */
package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.api.AXSAuthorizationApiError

class AXSRequestOtpError : AXSAuthorizationApiError() {
    /**
     * Backed by the inherited map and set to true only when the code is 429.
     */
    var maxRequestsReached: Boolean by map

    override fun parse(rawError: String?, code: Int) {
        super.parse(rawError, code)
        message = rawError.parseErrorDescription()

        when (code) {
            // HTTP 429 Too Many Requests
            429 -> maxRequestsReached = true
        }
    }
}
