package com.belrelia.sdk.auth.api

import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSAccessToken
import com.belrelia.sdk.shared.models.AXSTokenResult

/**
 * Token and session operations used by the networking layer. The legacy authenticator relies on
 * getUpdatedToken and signOut.
 */
public interface UserInteractor {
    /**
     * Gets updated token
     */
    public fun getUpdatedToken(): AXSPendingResult<AXSTokenResult>

    /**
     * Clears out sessions
     * @param message
     */
    public fun signOut(message: String? = null)

    /**
     * Get the access token if exists
     */
    public fun getToken(): AXSPendingResult<AXSAccessToken?>

    /**
     * Store user profile.
     *
     * @param profile  current user profile.
     */
    public fun storeUserProfile(profile: AXSUserProfile?)

    /**
     * The pending result may resolve to null.
     */
    public fun getJwt(): AXSPendingResult<String?>
}
