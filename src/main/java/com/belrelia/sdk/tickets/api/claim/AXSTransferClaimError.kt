/*
 * Reuses the base authorization error parse for claims, then replaces the message with the first
 * "transferClaimResults" error when one exists.
 */
package com.belrelia.sdk.tickets.api.claim

import com.belrelia.sdk.api.AXSAuthorizationApiError

internal class AXSTransferClaimError : AXSAuthorizationApiError() {
    override fun parse(rawError: String?, code: Int) {
        super.parse(rawError, code)
        rawError?.let { parseErrorMessage(it, "transferClaimResults") }?.let { message = it }
    }
}
