package com.belrelia.sdk.base.ui

import android.content.Intent
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSAccessToken
import com.belrelia.sdk.shared.models.AXSSignOutMethod
import com.belrelia.sdk.shared.models.AXSTokenResult
import com.belrelia.sdk.ui.UIMessage

/**
 * Interface that exposes basic APIs for authentication and session management.
 */
public interface LoginProvider {

    /**
     * Suspends, unlike the token getters, which return an AXSPendingResult instead of suspending.
     */
    public suspend fun isJwtAvailable(): Boolean

    /**
     * Returns the legacy access token.
     * @return [AXSPendingResult] with [AXSAccessToken].
     */
    public fun getLegacyToken(): AXSPendingResult<AXSAccessToken?>

    /**
     * Returns the JWT token.
     * @return [AXSPendingResult] with JWT token [String].
     */
    public fun getJwt(): AXSPendingResult<String?>

    /**
     * Refreshes the token and returns the token result.
     * @return [AXSPendingResult] with [AXSTokenResult].
     */
    public fun refreshToken(): AXSPendingResult<AXSTokenResult?>

    /**
     * Ends the user session.
     * @param method Description of the method that triggered the sign out.
     * By default, it is [AXSSignOutMethod.Manual].
     */
    public fun endSession(
        method: AXSSignOutMethod = AXSSignOutMethod.Manual,
    ): AXSPendingResult<Unit>

    /**
     * Signs the user out.
     * @param intent The [Intent] used for the sign out.
     * @param method Description of the method that triggered the sign out.
     * By default, it is [AXSSignOutMethod.Manual].
     */
    public suspend fun signOut(
        intent: Intent,
        method: AXSSignOutMethod = AXSSignOutMethod.Manual,
    )

    /**
     * Messages let the provider ask the hosting UI to act, such as starting an Intent it cannot
     * launch itself.
     */
    sealed class Message : UIMessage {
        /**
         * Asks the UI to handle the given [intent].
         */
        data class HandleIntent(val intent: Intent) : Message()
    }
}
