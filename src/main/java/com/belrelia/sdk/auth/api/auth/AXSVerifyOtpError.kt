package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.api.AXSAuthorizationApiError

/**
 * Error of an OTP code check (written from its caller, the phone code verification screen): a 400
 * answer marks the code as incorrect.
 */
class AXSVerifyOtpError : AXSAuthorizationApiError() {
    var incorrectOTP: Boolean by map

    override fun parse(rawError: String?, code: Int) {
        super.parse(rawError, code)
        incorrectOTP = code == 400
    }
}
