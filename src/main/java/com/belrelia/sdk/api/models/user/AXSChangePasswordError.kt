/*
 * Change-password error: sets message from the raw error's description, then runs the base
 * authorization-error parsing.
 */
package com.belrelia.sdk.api.models.user

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError

class AXSChangePasswordError : AXSAuthorizationApiError() {

    override fun parse(rawError: String?, code: Int) {

        message = parseErrorDescription(rawError)

        super.parse(rawError, code)
    }
}
