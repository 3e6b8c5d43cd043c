/*
 * Returns the repository's Blizzard sign-in AXSCall, built from the Blizzard token and redirect
 * URL, without calling execute, so the caller decides when to run it.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSSignInError
import com.belrelia.sdk.auth.api.auth.AXSSignInResponse
import com.belrelia.sdk.core.networking.AXSCall

private class SignInWithBlizzardCall(
    private val manager: AuthManager,
    private val blizzardToken: String,
    private val redirectUrl: String
) {
    operator fun invoke(): AXSCall<AXSSignInResponse, AXSSignInError> = manager.run {
        repository.signInWithBlizzard(blizzardToken, redirectUrl)
    }
}
