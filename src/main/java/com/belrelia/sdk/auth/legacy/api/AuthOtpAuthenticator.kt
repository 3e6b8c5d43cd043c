/*
 * Copies the cached OTP cookie into a request's headers under the "ost" key, unless the cookie is
 * missing or blank.
 */
package com.belrelia.sdk.auth.legacy.api

import com.belrelia.sdk.auth.legacy.cache.CacheManager
import com.belrelia.sdk.core.networking.AXSRequest

internal class AuthOtpAuthenticator(
    private val cacheManager: CacheManager,
) {
    /**
     * Changes the given request in place and returns it. A null or blank cookie leaves its headers
     * exactly as they were.
     */
    fun <Data, Error> addOtpAuthAuthorization(request: AXSRequest<Data, Error>): AXSRequest<Data, Error> {
        return request.apply {
            cacheManager.authOtpCookie
                ?.takeUnless(String::isBlank)
                ?.also { authHeader ->
                    headers[HEADER_OTP_AUTH] = authHeader
                }
        }
    }

    companion object {
        private const val HEADER_OTP_AUTH = "ost"
    }

}
