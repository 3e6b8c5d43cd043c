package com.belrelia.sdk.auth.legacy.state

import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.state.AXSLoginType

/**
 * Authorization state of the user: either [AuthState.Unauthorized]
 * or [AuthState.Authorized] with additional details (such as [AXSLoginType]).
 */
sealed class AuthState {
    /**
     * Indicates the user is NOT authorized.
     */
    object Unauthorized : AuthState()

    /**
     * Indicates the user is authorized.
     *
     * @param user current user profile.
     * @param loginType type of login used.
     */
    data class Authorized(val user: AXSUserProfile, val loginType: AXSLoginType) : AuthState()
}
