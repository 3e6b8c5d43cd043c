/*
 * Returns the repository's Facebook sign-in AXSCall, built from the Facebook user id and token,
 * without calling execute, so the caller still has to run it.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSSignInResponse
import com.belrelia.sdk.core.networking.AXSCall

private class SignInWithFacebookCall(
    private val manager: AuthManager,
    private val fbUserId: String,
    private val fbToken: String
) {
    operator fun invoke(): AXSCall<AXSSignInResponse, AXSSignInError> = manager.run {
        repository.signInWithFacebook(fbUserId, fbToken)
    }
}
