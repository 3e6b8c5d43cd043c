/*
 * Makes a state transform that copies the auth flow state with its access token set to the token
 * given at construction, wrapped as a temporary access token.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.models.AXSAccessToken

class SavePhoneNumberAsVerifiedState(private val token: AXSAccessToken) : (AuthFlow.State) -> AuthFlow.State {
        override fun invoke(state: AuthFlow.State): AuthFlow.State {
            return state.copy(
                accessToken = AXSTempToken.AccessToken(token)
            )
        }
    }
