/*
 * Turns a use-case result into a state transform: it copies the auth flow state with only the
 * access token replaced by the token that the result carries.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.auth.social.plusid.FillPlusIdDetails

class FillPlusIdUserDetailsState(private val res: UseCase.Result<*>) : (AuthFlow.State) -> AuthFlow.State {
        override fun invoke(state: AuthFlow.State): AuthFlow.State {
            // The result's data must be a FillPlusIdDetails.Response, or the cast throws when the
            // transform runs; all other state fields carry over unchanged.
            return state.copy(
                accessToken = AXSTempToken.AccessToken((res.data as FillPlusIdDetails.Response).token)
            )
        }
    }
