/*
 * Builds the two authenticated v1 requests of the transfer-claim flow: a GET that looks up a
 * pending transfer by claim token and a POST that claims it. Each request gets its URL from the
 * host resolver, a reader for success bodies and an error reader that turns failure text into the
 * matching error type. It is then decorated with required parameters and authorization and
 * returned unexecuted.
 */
package com.belrelia.sdk.tickets.api.claim

import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper.addRequiredParameters
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import java.io.InputStream

internal class TransferClaimApi(
    private val apiDelegate: ApiDelegate,
    private val hostResolver: HostResolver,
    private val apiAuthenticator: ApiAuthenticator,
    private val parser: JsonParser
) {

    @Suppress("UNCHECKED_CAST")
    fun getPendingTransferInformation(claimToken: String): AXSRequest<AXSPendingTransferClaim, AXSGetPendingTransferInformationError> {
        return AXSRequest(
            hostResolver.buildUrl(path = "tickets/transferred/text", version = "v1").url,
            AXSRequest.Method.GET,
            query = hashMapOf("claimToken" to claimToken),
            reader = { json: InputStream -> parser.parseJson(json, AXSPendingTransferClaim::class) as AXSPendingTransferClaim },
            errorReader = { json, errorCode -> parser.parseError(json.byteInputStream(), errorCode, AXSGetPendingTransferInformationError::class) as AXSGetPendingTransferInformationError }
        )
            .addRequiredParameters(apiDelegate)
            .also(apiAuthenticator::addAuthorization)
    }

    @Suppress("UNCHECKED_CAST")
    fun claim(claimToken: String): AXSRequest<Unit, AXSTransferClaimError> {
        return AXSRequest(
            hostResolver.buildUrl(path = "transfers/claims", version = "v1").url,
            AXSRequest.Method.POST,
            hashMapOf("claimToken" to claimToken),
            body = "",
            reader = { },
            errorReader = { json, errorCode -> parser.parseError(json.byteInputStream(), errorCode, AXSTransferClaimError::class) as AXSTransferClaimError }
        )
            .addRequiredParameters(apiDelegate)
            .also(apiAuthenticator::addAuthorization)
    }
}
