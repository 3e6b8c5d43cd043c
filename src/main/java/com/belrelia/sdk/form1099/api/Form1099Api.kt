/*
 * Builds an authorized GET request that asks the accounts host whether the user must still agree
 * to the 1099 form. A successful JSON body is parsed into Get1099StatusResponse and reduced to a
 * Boolean, while error bodies are parsed into AXSAuthorizationApiError with the HTTP code. The
 * given user token's authorization is added to the request before it is returned.
 */
package com.belrelia.sdk.form1099.api

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.core.networking.AXSRequest
import java.io.InputStream

internal class Form1099Api(
    private val accountsHostResolver: HostResolver,
    private val apiAuthenticator: ApiAuthenticator,
    private val jsonParser: JsonParser,
) {
    /**
     * The status check ignores case, so "required" or "Required" also gives true; every other
     * status string gives false.
     */
    fun get1099AgreementStatus(
        userAccessToken: AXSAccessToken,
    ): AXSRequest<Boolean, AXSAuthorizationApiError> {
        return AXSRequest(
            url = accountsHostResolver.buildUrl("form-1099/info", API_VERSION).url,
            method = AXSRequest.Method.GET,
            reader = { body: InputStream ->
                val responseBody = jsonParser.parseJson(body, Get1099StatusResponse::class)
                // An agreement is needed only while the status reads "REQUIRED"
                responseBody.status.equals("REQUIRED", ignoreCase = true)
            },
            errorReader = { body, code ->
                jsonParser.parseError(body.byteInputStream(), code, AXSAuthorizationApiError::class)
            },
        ).also { request ->
            apiAuthenticator.addAuthorization(request, userAccessToken)
        }
    }

    companion object {
        /**
         * Version passed to buildUrl with the path, so changing it changes this request's URL.
         */
        private const val API_VERSION = "v1"
    }
}
