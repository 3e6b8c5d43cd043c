/*
 * Wraps the 1099 status request in an AXSCall, giving callers a call whose Boolean result says
 * whether the user must still agree.
 */
package com.belrelia.sdk.form1099.api

import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.core.networking.AXSCall

internal class Form1099Repository(
    private val api: Form1099Api,
) {
    fun mustAgreeWith1099(accessToken: AXSAccessToken): AXSCall<Boolean, AXSAuthorizationApiError> = AXSCall {
        api.get1099AgreementStatus(accessToken)
    }
}
