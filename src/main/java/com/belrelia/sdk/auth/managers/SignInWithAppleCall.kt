/*
 * Returns the repository's Apple sign-in AXSCall, built from the code and redirect URL, without
 * calling execute, so the caller decides when to run it.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSSignInResponse
import com.belrelia.sdk.core.networking.AXSCall

private class SignInWithAppleCall(
    private val manager: AuthManager,
    private val code: String,
    private val redirectUrl: String
) {
    operator fun invoke(): AXSCall<AXSSignInResponse, AXSSignInError> = manager.run {
        repository.signInWithApple(code, redirectUrl)
    }
}
