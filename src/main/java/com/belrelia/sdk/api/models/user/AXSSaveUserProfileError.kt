/*
 * Save-profile error: sets message from the raw error's description, then runs the inherited
 * OTP-error parsing.
 */
package com.belrelia.sdk.api.models.user

import com.belrelia.sdk.api.models.token.AXSOtpError

class AXSSaveUserProfileError : AXSOtpError() {

    override fun parse(rawError: String?, code: Int) {

        message = parseErrorDescription(rawError)

        super.parse(rawError, code)
    }
}
