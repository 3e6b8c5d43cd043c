/*
 * Turns a use-case result into a state transform: it copies the auth flow state with only the
 * access token replaced by the token from the result's response.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.usecases.base.UseCase

class ContinueUserSessionState(
        private val response: UseCase.Result<*>
    ) : (AuthFlow.State) -> AuthFlow.State {

        override fun invoke(state: AuthFlow.State): AuthFlow.State {
            // The result's data must be an ObtainNewAccessToken.Response, or the cast throws when
            // the transform runs, not when it is built.
            return state.copy(
                accessToken = AXSTempToken.AccessToken((response.data as ObtainNewAccessToken.Response).token)
            )
        }
    }
